/*
 * Holds the id, name and selected flag of one state. Because the id is a boxed Long it may be
 * null, so callers that unbox it need a null check first.
 */
package com.garvavo.cropwiki.models;

/**
 * State of the farmer reference lists. The id is a boxed Long, like Farmer's stateId; selected is
 * only local UI state.
 */
public class StateModel {
    private Long id;
    private String stateName;
    private boolean selected;

    public Long getId() {
        return id;
    }

    public String getStateName() {
        return stateName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
