/*
 * Orders districts by String.compareTo on names, case-sensitively: "Zeta" sorts before "alpha".
 */
package com.garvavo.cropwiki.models;

import java.util.Comparator;

final class DistrictNameComparator implements Comparator<District> {

    @Override
    public int compare(District city, District newCity) {
        return city.distirctName.compareTo(newCity.distirctName);
    }
}
