/*
 * Holds a set of text values, one private String field per key, and exposes them through getter
 * and setter methods that do nothing but read or write the matching field. Nothing here computes,
 * validates, copies or falls back: a setter stores the reference it receives, null and empty
 * strings included, and the paired getter returns that same reference until the next set. The
 * no-argument constructor leaves all values null, and the one-argument constructor fills only
 * ABBREVIATIONS. No call order is required, and keys with similar names are separate fields that
 * never affect one another.
 */
package com.garvavo.cropwiki.models;

/**
 * The class overrides none of equals, hashCode or toString. Two instances holding identical
 * strings therefore compare unequal under equals, hash differently, and print as the default class
 * name and hash. It also implements no interface, so it is not Serializable through java.io. Code
 * that caches or compares these objects must do so by reference, or must compare the values
 * returned by individual getters.
 */
public class LocalizedStrings {
    /**
     * Fields have no initializers, so under either constructor a key stays null until its setter
     * is called. A reader asking for a key that was never filled gets null, not an empty string
     * and not the key's name, and must handle that before use. String concatenation would
     * otherwise turn the value into the literal text null.
     */
    private String MENU_ICON;
    private String QR_CODE;
    private String CHOOSE_YOUR_LANGUAGE;
    private String SKIP;
    private String PROCEED;
    private String ONE_LANGUAGE;
    private String MORE;
    /**
     * A field name is only an identifier. Nothing in this class ties the stored text to the words
     * of the name, and no code here checks length, language or content. A long descriptive name
     * like this one can therefore hold any string, including one that no longer matches the name.
     */
    private String A_GOOD_SEED_CAN_CHANGE_THE_LIVES_OF_MILLIONS;
    private String DISCLAIMER;
    private String CONTACT;
    private String CHANGE_COUNTRY_LOOSE_CONTENTS;
    private String REGISTER;
    private String LOGIN;
    private String ENTER_NAME;
    private String PHONE;
    private String ENTER_EMAIL_ADDRESS;
    private String ENTER_PASSWORD;
    private String CONFIRM_PASSWORD;
    private String ENTER_USER_TYPE;
    private String OTHERUSERTYPE;
    private String COUNTRY;
    private String STATE;
    private String DISTRICT_TALUKA;
    private String PASSWORD_NOTE;
    private String ALMOST_THERE_PLEASE_BE_PATIENT;
    private String I_ACCEPT_TERMS_AND_CONDITION;
    private String TERMS_AND_CONDITION;
    private String ALREADY_HAVE_AN_ACCOUNT_LOGIN;
    private String LOGGING_IN;
    private String EMAIL;
    private String NEW_HERE;
    private String REMEMBER_ME;
    private String TITLE;
    private String DESCRIPTION;
    private String ENTER_TITLE;
    private String TYPE;
    private String SELECT;
    private String CROP;
    private String ALL_CROPS;
    private String LOCATION;
    private String GALLERY;
    private String CAMERA;
    private String SUBMIT;
    private String SELECT_DISTRICT_TALUKA;
    private String PHONE_VAL;
    private String ENTER_VALID_EMAIL_ADDRESS;
    private String I_AM;
    private String PLEASE_ENTER_OTHER_USER_TYPE;
    private String SELECT_COUNTRY;
    private String SELECT_DISTRICT;
    private String SELECT_STATE;
    private String SELECT_TYPE;
    private String LOADING;
    private String QR_CHANGE_LANGUAGE;
    private String INCREASING_FARMERS_INCOME_WITH_BETTER_SEEDS_FOR_BETTER_YIELD;
    private String SERVING_FARMERS_IN_THE_TROPICAL_WORLD;
    private String FORGOT_PASSWORD;
    private String NAME;
    private String SHARE;
    private String EDIT_LISTING;
    private String FAVORITE;
    private String CATALOGUE;
    private String FARMERS;
    private String CROPS;
    private String EVENTS;
    private String HOME;
    private String FAVORITES;
    private String PROFILE;
    private String CONTACT_US;
    private String SETTINGS;
    private String CHANGE_LANGUAGE;
    private String CHOOSE_PHOTO;
    private String IMAGE_SAVE;
    private String LOGOUT;
    private String ARE_YOU_SURE_YOU_WANT_TO_LOGOUT;
    private String YES;
    private String NO;
    private String BACK;
    private String CONNECTION_TIMEOUT;
    private String CHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER;
    private String OUTOF_MEMORY;
    private String FARMER_NAME;
    private String FARMER_DETAIL;
    private String EDIT_FARMER;
    private String FAMILY_SIZE;
    private String SELECT_INCOME;
    private String SELECT_FAMILIES;
    private String EDIT;
    private String DELETE;
    private String ADD;
    private String FAMILY;
    private String DATE;
    private String ADD_NOTES;
    private String ARE_YOU_SURE;
    private String CONFIRM_DELETE;
    private String OK;
    private String CANCEL;
    private String CLICK_HERE_FOR_MORE_OPTIONS;
    private String SEARCH_HERE;
    private String SAVE;
    private String ENTER_YOUR_REGISTERED_EMAIL_ADDRESS_TO_RECOVER_YOUR_PASSWORD;
    private String OLD_PASSWORD;
    private String NEW_PASSWORD;
    private String CONFIRM_PASS;
    private String OKAY_GOT_IT;
    private String CROP_INFO_URL;
    private String FETCHING_CROPS;
    private String SEARCH_IS_BLANK;
    private String NO_DATA_FOUND;
    private String NO_RESULT_FOUND;
    private String APPLY;
    private String MAJOR_CROP_GROWN;
    private String SELECT_ATLEAST_1_CROP;
    private String SEARCH_RESULT;
    private String CAPTURE_FARMER;
    private String SYNCED;
    private String NOT_SYNCED;
    private String WEIGHT_MATURE;
    private String WEIGHT_IMMATURE;
    private String NOTE;
    private String VARITIES;
    private String HOLD_POCKET_IN_FRONT_AND_SCAN_QR_CODE;
    private String BARCODE_SCANNER;
    private String INVALID_QR_CODE;
    private String LENGTH;
    private String DEPTH;
    private String DIAMETER;
    private String COLOR;
    private String SHAPE;
    private String SKIN;
    private String FLESH_COLOR;
    private String FIRMNESS;
    private String WEIGHT;
    private String PLANT_HABIT;
    private String VIGOUR;
    private String RESISTANCE_IR;
    private String RESISTANCE_HR;
    private String MATURITY_DAYS;
    private String FETCHING_VARIETY;
    private String REVIEW;
    private String REVIEWS;
    private String FAVORITE_NOT_AVAILABLE;
    private String SYNCING_CATALOGUE_IT_WILL_TAKE_A_WHILE;
    private String FORGET_SUCCESS;
    private String FORGET_FAILURE;
    private String ADD_MORE;
    private String ADD_NOW;
    private String ADD_REVIEW;
    private String AVERAGE_ANNUAL_INCOME;
    private String CONTACT_INFORMATION;
    private String CORE;
    private String CURRENT_CROPS;
    private String EDIT1;
    private String EDIT_NOTES;
    private String FAMILIES;
    private String FARMER_FAMILY_SIZE_IS_BLANK;
    private String FARMER_INFO_CAPTURED;
    private String FARMER_NAME_IS_BLANK;
    private String FAVORITE_UNMARKED;
    private String FAV_MARK;
    private String FETCHING_CATALOG;
    private String FETCHING_EVENTS;
    private String FETCHING_FAMILY;
    private String FETCHING_REVIEWS;
    private String FILTER_BY;
    private String FOLLOW;
    private String GO_TO_EVENT;
    private String LANGUAGE;
    private String LOGIN_REQUIRED;
    private String NEW_PASS;
    private String NEW_PAS_OLD_PAS;
    private String NEXT_CROP;
    private String NOTES;
    private String NOTES_SAVE;
    private String NO_EVENTS_AVAILABLE;
    private String NO_FARMERS_ADDED_YET;
    private String NO_NOTES_AVAILABLE;
    private String NO_REVIEWS_AVAILABLE;
    private String OLD_PASS;
    private String OLD_PASS_NEW_CANNOT;
    private String OR;
    private String PASSWORD;
    private String PASSWORD_FAILURE;
    private String PASSWORD_MUST_BE_MINIMUM_8_CHARACTERS_AND_MAXIMUM_16_CHARACTERS;
    private String PASS_SUCCESS;
    private String PASS_VALIDATION;
    private String PROFILE_UPDATE;
    private String QR_CHANGE_CATALOG;
    private String RATE_THIS_VARIETY;
    private String RESET;
    private String REVIEWS_OF;
    private String SAVE_REVIEW;
    private String SEARCH;
    private String SEARCH_CROP;
    private String SEARCH_CROPS;
    private String SEARCH_THE_CROP_TO_GET_DETAILS;
    private String SEED_BRAND;
    private String SELECT_ATLEAST_1_CURRENT_CROP;
    private String SELECT_ATLEAST_1_NEXT_CROP;
    private String SELECT_ATLEAST_1_SEED;
    private String SELECT_LANGUAGES;
    private String SELECT_TERMS_AND_CONDITION;
    private String SUCCESSFULLY_UPDATED;
    private String THANK_YOU;
    private String TYPE_YOUR_COMMENT_HERE;
    private String TYPE_YOUR_TEXT_HERE;
    private String VARIETY_NAME;
    private String WRITE_REVIEW;
    private String YOU_CAN_ONLY;
    /**
     * Creates an instance with every key unset. For example, new LocalizedStrings().getLOGIN()
     * returns null and keeps returning null until setLOGIN is called. A caller building a complete
     * set this way must call each setter it later relies on.
     */
    public LocalizedStrings() {
    }

    /**
     * Only ABBREVIATIONS is assigned; all other fields stay null. Traced: new
     * LocalizedStrings("x") makes getABBREVIATIONS() return "x", while getHOME() and getSKIP()
     * still return null. Passing null here leaves the object in the same state as the no-argument
     * constructor.
     */
    public LocalizedStrings(String abbreviations) {
        this.ABBREVIATIONS = abbreviations;
    }

    /**
     * This field is declared after the constructors rather than in the field block above. Java
     * instance fields without initializers behave the same wherever they appear in the class body,
     * so the one-argument constructor still writes it normally. Anyone scanning only the top block
     * for keys will miss it.
     */
    private String ABBREVIATIONS;

    /**
     * Returns the stored reference unchanged: whatever the constructor or the last
     * setABBREVIATIONS call put there, or null if neither supplied a value.
     */
    public String getABBREVIATIONS() {
        return ABBREVIATIONS;
    }

    /**
     * Overwrites any value set by the one-argument constructor. No record of the earlier value is
     * kept, and passing null clears it.
     */
    public void setABBREVIATIONS(String ABBREVIATIONS) {
        this.ABBREVIATIONS = ABBREVIATIONS;
    }

    /**
     * Under the JavaBeans naming rule, a getX and setX pair forms property X, and a name beginning
     * with two capitals keeps its case, so this pair forms MENU_ICON. Renaming either method or
     * changing its capitalisation breaks that pairing. Direct Java callers would show up as
     * compile errors, but code that reads or writes these values by reflecting on method names
     * would only fail at run time.
     */
    public String getMENU_ICON() {
        return MENU_ICON;
    }

    /**
     * The parameter menu_icon is a different identifier from the field MENU_ICON, because Java
     * names are case-sensitive. The write lands on the field either way. The this. qualifier
     * becomes essential only if the parameter is renamed to match the field exactly.
     */
    public void setMENU_ICON(String menu_icon) {
        this.MENU_ICON = menu_icon;
    }

    public String getQR_CODE() {
        return QR_CODE;
    }

    /**
     * Here the parameter has exactly the field's name and hides the field inside the method, so
     * this. is what directs the assignment to the field. Dropping it would assign the parameter to
     * itself and leave the field unchanged, with no error. The same holds for the setters below
     * that reuse the field name as their parameter.
     */
    public void setQR_CODE(String QR_CODE) {
        this.QR_CODE = QR_CODE;
    }

    public String getCHOOSE_YOUR_LANGUAGE() {
        return CHOOSE_YOUR_LANGUAGE;
    }

    public void setCHOOSE_YOUR_LANGUAGE(String CHOOSE_YOUR_LANGUAGE) {
        this.CHOOSE_YOUR_LANGUAGE = CHOOSE_YOUR_LANGUAGE;
    }

    public String getSKIP() {
        return SKIP;
    }

    public void setSKIP(String SKIP) {
        this.SKIP = SKIP;
    }

    public String getPROCEED() {
        return PROCEED;
    }

    public void setPROCEED(String PROCEED) {
        this.PROCEED = PROCEED;
    }

    public String getONE_LANGUAGE() {
        return ONE_LANGUAGE;
    }

    public void setONE_LANGUAGE(String ONE_LANGUAGE) {
        this.ONE_LANGUAGE = ONE_LANGUAGE;
    }

    public String getMORE() {
        return MORE;
    }

    public void setMORE(String MORE) {
        this.MORE = MORE;
    }

    public String getA_GOOD_SEED_CAN_CHANGE_THE_LIVES_OF_MILLIONS() {
        return A_GOOD_SEED_CAN_CHANGE_THE_LIVES_OF_MILLIONS;
    }

    /**
     * No this. is needed because the parameter starts with a lowercase a and so does not hide the
     * field; the unqualified left side resolves to the field. If a rename gives the parameter the
     * field's exact name, this line silently becomes a self-assignment and the field is never
     * written.
     */
    public void setA_GOOD_SEED_CAN_CHANGE_THE_LIVES_OF_MILLIONS(String a_GOOD_SEED_CAN_CHANGE_THE_LIVES_OF_MILLIONS) {
        A_GOOD_SEED_CAN_CHANGE_THE_LIVES_OF_MILLIONS = a_GOOD_SEED_CAN_CHANGE_THE_LIVES_OF_MILLIONS;
    }

    public String getDISCLAIMER() {
        return DISCLAIMER;
    }

    public void setDISCLAIMER(String DISCLAIMER) {
        this.DISCLAIMER = DISCLAIMER;
    }

    public String getCONTACT() {
        return CONTACT;
    }

    public void setCONTACT(String CONTACT) {
        this.CONTACT = CONTACT;
    }

    public String getCHANGE_COUNTRY_LOOSE_CONTENTS() {
        return CHANGE_COUNTRY_LOOSE_CONTENTS;
    }

    public void setCHANGE_COUNTRY_LOOSE_CONTENTS(String CHANGE_COUNTRY_LOOSE_CONTENTS) {
        this.CHANGE_COUNTRY_LOOSE_CONTENTS = CHANGE_COUNTRY_LOOSE_CONTENTS;
    }

    public String getREGISTER() {
        return REGISTER;
    }

    public void setREGISTER(String REGISTER) {
        this.REGISTER = REGISTER;
    }

    public String getLOGIN() {
        return LOGIN;
    }

    public void setLOGIN(String LOGIN) {
        this.LOGIN = LOGIN;
    }

    public String getENTER_NAME() {
        return ENTER_NAME;
    }

    public void setENTER_NAME(String ENTER_NAME) {
        this.ENTER_NAME = ENTER_NAME;
    }

    public String getPHONE() {
        return PHONE;
    }

    public void setPHONE(String PHONE) {
        this.PHONE = PHONE;
    }

    public String getENTER_EMAIL_ADDRESS() {
        return ENTER_EMAIL_ADDRESS;
    }

    public void setENTER_EMAIL_ADDRESS(String ENTER_EMAIL_ADDRESS) {
        this.ENTER_EMAIL_ADDRESS = ENTER_EMAIL_ADDRESS;
    }

    public String getENTER_PASSWORD() {
        return ENTER_PASSWORD;
    }

    public void setENTER_PASSWORD(String ENTER_PASSWORD) {
        this.ENTER_PASSWORD = ENTER_PASSWORD;
    }

    public String getCONFIRM_PASSWORD() {
        return CONFIRM_PASSWORD;
    }

    public void setCONFIRM_PASSWORD(String CONFIRM_PASSWORD) {
        this.CONFIRM_PASSWORD = CONFIRM_PASSWORD;
    }

    public String getENTER_USER_TYPE() {
        return ENTER_USER_TYPE;
    }

    public void setENTER_USER_TYPE(String ENTER_USER_TYPE) {
        this.ENTER_USER_TYPE = ENTER_USER_TYPE;
    }

    public String getOTHERUSERTYPE() {
        return OTHERUSERTYPE;
    }

    public void setOTHERUSERTYPE(String OTHERUSERTYPE) {
        this.OTHERUSERTYPE = OTHERUSERTYPE;
    }

    public String getCOUNTRY() {
        return COUNTRY;
    }

    public void setCOUNTRY(String COUNTRY) {
        this.COUNTRY = COUNTRY;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }

    public String getDISTRICT_TALUKA() {
        return DISTRICT_TALUKA;
    }

    public void setDISTRICT_TALUKA(String DISTRICT_TALUKA) {
        this.DISTRICT_TALUKA = DISTRICT_TALUKA;
    }

    public String getPASSWORD_NOTE() {
        return PASSWORD_NOTE;
    }

    public void setPASSWORD_NOTE(String PASSWORD_NOTE) {
        this.PASSWORD_NOTE = PASSWORD_NOTE;
    }

    public String getALMOST_THERE_PLEASE_BE_PATIENT() {
        return ALMOST_THERE_PLEASE_BE_PATIENT;
    }

    public void setALMOST_THERE_PLEASE_BE_PATIENT(String ALMOST_THERE_PLEASE_BE_PATIENT) {
        this.ALMOST_THERE_PLEASE_BE_PATIENT = ALMOST_THERE_PLEASE_BE_PATIENT;
    }

    public String getI_ACCEPT_TERMS_AND_CONDITION() {
        return I_ACCEPT_TERMS_AND_CONDITION;
    }

    /**
     * This setter omits this. for the same case-only reason as the setter for
     * A_GOOD_SEED_CAN_CHANGE_THE_LIVES_OF_MILLIONS. The names i_ACCEPT_TERMS_AND_CONDITION and
     * I_ACCEPT_TERMS_AND_CONDITION differ only in their first letter, which is enough for Java to
     * treat them as separate names.
     */
    public void setI_ACCEPT_TERMS_AND_CONDITION(String i_ACCEPT_TERMS_AND_CONDITION) {
        I_ACCEPT_TERMS_AND_CONDITION = i_ACCEPT_TERMS_AND_CONDITION;
    }

    public String getTERMS_AND_CONDITION() {
        return TERMS_AND_CONDITION;
    }

    public void setTERMS_AND_CONDITION(String TERMS_AND_CONDITION) {
        this.TERMS_AND_CONDITION = TERMS_AND_CONDITION;
    }

    public String getALREADY_HAVE_AN_ACCOUNT_LOGIN() {
        return ALREADY_HAVE_AN_ACCOUNT_LOGIN;
    }

    public void setALREADY_HAVE_AN_ACCOUNT_LOGIN(String ALREADY_HAVE_AN_ACCOUNT_LOGIN) {
        this.ALREADY_HAVE_AN_ACCOUNT_LOGIN = ALREADY_HAVE_AN_ACCOUNT_LOGIN;
    }

    public String getLOGGING_IN() {
        return LOGGING_IN;
    }

    public void setLOGGING_IN(String LOGGING_IN) {
        this.LOGGING_IN = LOGGING_IN;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getNEW_HERE() {
        return NEW_HERE;
    }

    public void setNEW_HERE(String NEW_HERE) {
        this.NEW_HERE = NEW_HERE;
    }

    public String getREMEMBER_ME() {
        return REMEMBER_ME;
    }

    public void setREMEMBER_ME(String REMEMBER_ME) {
        this.REMEMBER_ME = REMEMBER_ME;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public String getENTER_TITLE() {
        return ENTER_TITLE;
    }

    public void setENTER_TITLE(String ENTER_TITLE) {
        this.ENTER_TITLE = ENTER_TITLE;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getSELECT() {
        return SELECT;
    }

    public void setSELECT(String SELECT) {
        this.SELECT = SELECT;
    }

    public String getCROP() {
        return CROP;
    }

    public void setCROP(String CROP) {
        this.CROP = CROP;
    }

    public String getALL_CROPS() {
        return ALL_CROPS;
    }

    public void setALL_CROPS(String ALL_CROPS) {
        this.ALL_CROPS = ALL_CROPS;
    }

    public String getLOCATION() {
        return LOCATION;
    }

    public void setLOCATION(String LOCATION) {
        this.LOCATION = LOCATION;
    }

    public String getGALLERY() {
        return GALLERY;
    }

    public void setGALLERY(String GALLERY) {
        this.GALLERY = GALLERY;
    }

    public String getCAMERA() {
        return CAMERA;
    }

    public void setCAMERA(String CAMERA) {
        this.CAMERA = CAMERA;
    }

    public String getSUBMIT() {
        return SUBMIT;
    }

    public void setSUBMIT(String SUBMIT) {
        this.SUBMIT = SUBMIT;
    }

    public String getSELECT_DISTRICT_TALUKA() {
        return SELECT_DISTRICT_TALUKA;
    }

    public void setSELECT_DISTRICT_TALUKA(String SELECT_DISTRICT_TALUKA) {
        this.SELECT_DISTRICT_TALUKA = SELECT_DISTRICT_TALUKA;
    }

    /**
     * PHONE_VAL and PHONE are stored separately, so setting one never fills the other. A caller
     * that needs both must set both.
     */
    public String getPHONE_VAL() {
        return PHONE_VAL;
    }

    public void setPHONE_VAL(String PHONE_VAL) {
        this.PHONE_VAL = PHONE_VAL;
    }

    public String getENTER_VALID_EMAIL_ADDRESS() {
        return ENTER_VALID_EMAIL_ADDRESS;
    }

    public void setENTER_VALID_EMAIL_ADDRESS(String ENTER_VALID_EMAIL_ADDRESS) {
        this.ENTER_VALID_EMAIL_ADDRESS = ENTER_VALID_EMAIL_ADDRESS;
    }

    public String getI_AM() {
        return I_AM;
    }

    public void setI_AM(String i_AM) {
        I_AM = i_AM;
    }

    public String getPLEASE_ENTER_OTHER_USER_TYPE() {
        return PLEASE_ENTER_OTHER_USER_TYPE;
    }

    public void setPLEASE_ENTER_OTHER_USER_TYPE(String PLEASE_ENTER_OTHER_USER_TYPE) {
        this.PLEASE_ENTER_OTHER_USER_TYPE = PLEASE_ENTER_OTHER_USER_TYPE;
    }

    /**
     * SELECT_COUNTRY, SELECT_STATE, SELECT_DISTRICT and SELECT_DISTRICT_TALUKA are independent of
     * COUNTRY, STATE and DISTRICT_TALUKA, and SELECT_DISTRICT is separate from
     * SELECT_DISTRICT_TALUKA too. Reading the wrong member of a similar pair returns whatever that
     * other field holds, often null, with no error.
     */
    public String getSELECT_COUNTRY() {
        return SELECT_COUNTRY;
    }

    public void setSELECT_COUNTRY(String SELECT_COUNTRY) {
        this.SELECT_COUNTRY = SELECT_COUNTRY;
    }

    public String getSELECT_DISTRICT() {
        return SELECT_DISTRICT;
    }

    public void setSELECT_DISTRICT(String SELECT_DISTRICT) {
        this.SELECT_DISTRICT = SELECT_DISTRICT;
    }

    public String getSELECT_STATE() {
        return SELECT_STATE;
    }

    public void setSELECT_STATE(String SELECT_STATE) {
        this.SELECT_STATE = SELECT_STATE;
    }

    public String getSELECT_TYPE() {
        return SELECT_TYPE;
    }

    public void setSELECT_TYPE(String SELECT_TYPE) {
        this.SELECT_TYPE = SELECT_TYPE;
    }

    public String getLOADING() {
        return LOADING;
    }

    public void setLOADING(String LOADING) {
        this.LOADING = LOADING;
    }

    public String getQR_CHANGE_LANGUAGE() {
        return QR_CHANGE_LANGUAGE;
    }

    public void setQR_CHANGE_LANGUAGE(String QR_CHANGE_LANGUAGE) {
        this.QR_CHANGE_LANGUAGE = QR_CHANGE_LANGUAGE;
    }

    public String getINCREASING_FARMERS_INCOME_WITH_BETTER_SEEDS_FOR_BETTER_YIELD() {
        return INCREASING_FARMERS_INCOME_WITH_BETTER_SEEDS_FOR_BETTER_YIELD;
    }

    public void setINCREASING_FARMERS_INCOME_WITH_BETTER_SEEDS_FOR_BETTER_YIELD(String INCREASING_FARMERS_INCOME_WITH_BETTER_SEEDS_FOR_BETTER_YIELD) {
        this.INCREASING_FARMERS_INCOME_WITH_BETTER_SEEDS_FOR_BETTER_YIELD = INCREASING_FARMERS_INCOME_WITH_BETTER_SEEDS_FOR_BETTER_YIELD;
    }

    public String getSERVING_FARMERS_IN_THE_TROPICAL_WORLD() {
        return SERVING_FARMERS_IN_THE_TROPICAL_WORLD;
    }

    public void setSERVING_FARMERS_IN_THE_TROPICAL_WORLD(String SERVING_FARMERS_IN_THE_TROPICAL_WORLD) {
        this.SERVING_FARMERS_IN_THE_TROPICAL_WORLD = SERVING_FARMERS_IN_THE_TROPICAL_WORLD;
    }

    public String getFORGOT_PASSWORD() {
        return FORGOT_PASSWORD;
    }

    public void setFORGOT_PASSWORD(String FORGOT_PASSWORD) {
        this.FORGOT_PASSWORD = FORGOT_PASSWORD;
    }

    /**
     * NAME, ENTER_NAME and FARMER_NAME are three separate fields. This getter returns only NAME
     * and never falls back to the others when NAME is null.
     */
    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getSHARE() {
        return SHARE;
    }

    public void setSHARE(String SHARE) {
        this.SHARE = SHARE;
    }

    public String getEDIT_LISTING() {
        return EDIT_LISTING;
    }

    public void setEDIT_LISTING(String EDIT_LISTING) {
        this.EDIT_LISTING = EDIT_LISTING;
    }

    public String getFAVORITE() {
        return FAVORITE;
    }

    public void setFAVORITE(String FAVORITE) {
        this.FAVORITE = FAVORITE;
    }

    public String getCATALOGUE() {
        return CATALOGUE;
    }

    public void setCATALOGUE(String CATALOGUE) {
        this.CATALOGUE = CATALOGUE;
    }

    public String getFARMERS() {
        return FARMERS;
    }

    public void setFARMERS(String FARMERS) {
        this.FARMERS = FARMERS;
    }

    public String getCROPS() {
        return CROPS;
    }

    public void setCROPS(String CROPS) {
        this.CROPS = CROPS;
    }

    public String getEVENTS() {
        return EVENTS;
    }

    public void setEVENTS(String EVENTS) {
        this.EVENTS = EVENTS;
    }

    public String getHOME() {
        return HOME;
    }

    public void setHOME(String HOME) {
        this.HOME = HOME;
    }

    public String getFAVORITES() {
        return FAVORITES;
    }

    public void setFAVORITES(String FAVORITES) {
        this.FAVORITES = FAVORITES;
    }

    public String getPROFILE() {
        return PROFILE;
    }

    public void setPROFILE(String PROFILE) {
        this.PROFILE = PROFILE;
    }

    public String getCONTACT_US() {
        return CONTACT_US;
    }

    public void setCONTACT_US(String CONTACT_US) {
        this.CONTACT_US = CONTACT_US;
    }

    public String getSETTINGS() {
        return SETTINGS;
    }

    public void setSETTINGS(String SETTINGS) {
        this.SETTINGS = SETTINGS;
    }

    public String getCHANGE_LANGUAGE() {
        return CHANGE_LANGUAGE;
    }

    public void setCHANGE_LANGUAGE(String CHANGE_LANGUAGE) {
        this.CHANGE_LANGUAGE = CHANGE_LANGUAGE;
    }

    public String getCHOOSE_PHOTO() {
        return CHOOSE_PHOTO;
    }

    public void setCHOOSE_PHOTO(String CHOOSE_PHOTO) {
        this.CHOOSE_PHOTO = CHOOSE_PHOTO;
    }

    public String getIMAGE_SAVE() {
        return IMAGE_SAVE;
    }

    public void setIMAGE_SAVE(String IMAGE_SAVE) {
        this.IMAGE_SAVE = IMAGE_SAVE;
    }

    public String getLOGOUT() {
        return LOGOUT;
    }

    public void setLOGOUT(String LOGOUT) {
        this.LOGOUT = LOGOUT;
    }

    public String getARE_YOU_SURE_YOU_WANT_TO_LOGOUT() {
        return ARE_YOU_SURE_YOU_WANT_TO_LOGOUT;
    }

    public void setARE_YOU_SURE_YOU_WANT_TO_LOGOUT(String ARE_YOU_SURE_YOU_WANT_TO_LOGOUT) {
        this.ARE_YOU_SURE_YOU_WANT_TO_LOGOUT = ARE_YOU_SURE_YOU_WANT_TO_LOGOUT;
    }

    public String getYES() {
        return YES;
    }

    public void setYES(String YES) {
        this.YES = YES;
    }

    public String getNO() {
        return NO;
    }

    public void setNO(String NO) {
        this.NO = NO;
    }

    public String getBACK() {
        return BACK;
    }

    public void setBACK(String BACK) {
        this.BACK = BACK;
    }

    /**
     * Like every field here, CONNECTION_TIMEOUT is a String. This class holds no duration and
     * applies no timeout.
     */
    public String getCONNECTION_TIMEOUT() {
        return CONNECTION_TIMEOUT;
    }

    public void setCONNECTION_TIMEOUT(String CONNECTION_TIMEOUT) {
        this.CONNECTION_TIMEOUT = CONNECTION_TIMEOUT;
    }

    public String getCHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER() {
        return CHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER;
    }

    public void setCHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER(String CHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER) {
        this.CHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER = CHECK_YOUR_INTERNET_CONNECTION_OR_TRY_AGAIN_LATER;
    }

    public String getOUTOF_MEMORY() {
        return OUTOF_MEMORY;
    }

    public void setOUTOF_MEMORY(String OUTOF_MEMORY) {
        this.OUTOF_MEMORY = OUTOF_MEMORY;
    }

    public String getFARMER_NAME() {
        return FARMER_NAME;
    }

    public void setFARMER_NAME(String FARMER_NAME) {
        this.FARMER_NAME = FARMER_NAME;
    }

    public String getFARMER_DETAIL() {
        return FARMER_DETAIL;
    }

    public void setFARMER_DETAIL(String FARMER_DETAIL) {
        this.FARMER_DETAIL = FARMER_DETAIL;
    }

    public String getEDIT_FARMER() {
        return EDIT_FARMER;
    }

    public void setEDIT_FARMER(String EDIT_FARMER) {
        this.EDIT_FARMER = EDIT_FARMER;
    }

    public String getFAMILY_SIZE() {
        return FAMILY_SIZE;
    }

    public void setFAMILY_SIZE(String FAMILY_SIZE) {
        this.FAMILY_SIZE = FAMILY_SIZE;
    }

    public String getSELECT_INCOME() {
        return SELECT_INCOME;
    }

    public void setSELECT_INCOME(String SELECT_INCOME) {
        this.SELECT_INCOME = SELECT_INCOME;
    }

    public String getSELECT_FAMILIES() {
        return SELECT_FAMILIES;
    }

    public void setSELECT_FAMILIES(String SELECT_FAMILIES) {
        this.SELECT_FAMILIES = SELECT_FAMILIES;
    }

    public String getEDIT() {
        return EDIT;
    }

    public void setEDIT(String EDIT) {
        this.EDIT = EDIT;
    }

    public String getDELETE() {
        return DELETE;
    }

    public void setDELETE(String DELETE) {
        this.DELETE = DELETE;
    }

    public String getADD() {
        return ADD;
    }

    public void setADD(String ADD) {
        this.ADD = ADD;
    }

    public String getFAMILY() {
        return FAMILY;
    }

    public void setFAMILY(String FAMILY) {
        this.FAMILY = FAMILY;
    }

    public String getDATE() {
        return DATE;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }

    public String getADD_NOTES() {
        return ADD_NOTES;
    }

    public void setADD_NOTES(String ADD_NOTES) {
        this.ADD_NOTES = ADD_NOTES;
    }

    public String getARE_YOU_SURE() {
        return ARE_YOU_SURE;
    }

    public void setARE_YOU_SURE(String ARE_YOU_SURE) {
        this.ARE_YOU_SURE = ARE_YOU_SURE;
    }

    public String getCONFIRM_DELETE() {
        return CONFIRM_DELETE;
    }

    public void setCONFIRM_DELETE(String CONFIRM_DELETE) {
        this.CONFIRM_DELETE = CONFIRM_DELETE;
    }

    public String getOK() {
        return OK;
    }

    public void setOK(String OK) {
        this.OK = OK;
    }

    public String getCANCEL() {
        return CANCEL;
    }

    public void setCANCEL(String CANCEL) {
        this.CANCEL = CANCEL;
    }

    public String getCLICK_HERE_FOR_MORE_OPTIONS() {
        return CLICK_HERE_FOR_MORE_OPTIONS;
    }

    public void setCLICK_HERE_FOR_MORE_OPTIONS(String CLICK_HERE_FOR_MORE_OPTIONS) {
        this.CLICK_HERE_FOR_MORE_OPTIONS = CLICK_HERE_FOR_MORE_OPTIONS;
    }

    public String getSEARCH_HERE() {
        return SEARCH_HERE;
    }

    public void setSEARCH_HERE(String SEARCH_HERE) {
        this.SEARCH_HERE = SEARCH_HERE;
    }

    public String getSAVE() {
        return SAVE;
    }

    public void setSAVE(String SAVE) {
        this.SAVE = SAVE;
    }

    public String getENTER_YOUR_REGISTERED_EMAIL_ADDRESS_TO_RECOVER_YOUR_PASSWORD() {
        return ENTER_YOUR_REGISTERED_EMAIL_ADDRESS_TO_RECOVER_YOUR_PASSWORD;
    }

    public void setENTER_YOUR_REGISTERED_EMAIL_ADDRESS_TO_RECOVER_YOUR_PASSWORD(String ENTER_YOUR_REGISTERED_EMAIL_ADDRESS_TO_RECOVER_YOUR_PASSWORD) {
        this.ENTER_YOUR_REGISTERED_EMAIL_ADDRESS_TO_RECOVER_YOUR_PASSWORD = ENTER_YOUR_REGISTERED_EMAIL_ADDRESS_TO_RECOVER_YOUR_PASSWORD;
    }

    public String getOLD_PASSWORD() {
        return OLD_PASSWORD;
    }

    public void setOLD_PASSWORD(String OLD_PASSWORD) {
        this.OLD_PASSWORD = OLD_PASSWORD;
    }

    public String getNEW_PASSWORD() {
        return NEW_PASSWORD;
    }

    public void setNEW_PASSWORD(String NEW_PASSWORD) {
        this.NEW_PASSWORD = NEW_PASSWORD;
    }

    public String getCONFIRM_PASS() {
        return CONFIRM_PASS;
    }

    public void setCONFIRM_PASS(String CONFIRM_PASS) {
        this.CONFIRM_PASS = CONFIRM_PASS;
    }

    public String getOKAY_GOT_IT() {
        return OKAY_GOT_IT;
    }

    public void setOKAY_GOT_IT(String OKAY_GOT_IT) {
        this.OKAY_GOT_IT = OKAY_GOT_IT;
    }

    /**
     * Returns the stored text as is. Nothing here parses it as a URL, checks its scheme or trims
     * it, so code that opens it must handle null and malformed values itself.
     */
    public String getCROP_INFO_URL() {
        return CROP_INFO_URL;
    }

    public void setCROP_INFO_URL(String CROP_INFO_URL) {
        this.CROP_INFO_URL = CROP_INFO_URL;
    }

    public String getFETCHING_CROPS() {
        return FETCHING_CROPS;
    }

    public void setFETCHING_CROPS(String FETCHING_CROPS) {
        this.FETCHING_CROPS = FETCHING_CROPS;
    }

    public String getSEARCH_IS_BLANK() {
        return SEARCH_IS_BLANK;
    }

    public void setSEARCH_IS_BLANK(String SEARCH_IS_BLANK) {
        this.SEARCH_IS_BLANK = SEARCH_IS_BLANK;
    }

    public String getNO_DATA_FOUND() {
        return NO_DATA_FOUND;
    }

    public void setNO_DATA_FOUND(String NO_DATA_FOUND) {
        this.NO_DATA_FOUND = NO_DATA_FOUND;
    }

    public String getNO_RESULT_FOUND() {
        return NO_RESULT_FOUND;
    }

    public void setNO_RESULT_FOUND(String NO_RESULT_FOUND) {
        this.NO_RESULT_FOUND = NO_RESULT_FOUND;
    }

    public String getAPPLY() {
        return APPLY;
    }

    public void setAPPLY(String APPLY) {
        this.APPLY = APPLY;
    }

    public String getMAJOR_CROP_GROWN() {
        return MAJOR_CROP_GROWN;
    }

    public void setMAJOR_CROP_GROWN(String MAJOR_CROP_GROWN) {
        this.MAJOR_CROP_GROWN = MAJOR_CROP_GROWN;
    }

    public String getSELECT_ATLEAST_1_CROP() {
        return SELECT_ATLEAST_1_CROP;
    }

    public void setSELECT_ATLEAST_1_CROP(String SELECT_ATLEAST_1_CROP) {
        this.SELECT_ATLEAST_1_CROP = SELECT_ATLEAST_1_CROP;
    }

    public String getSEARCH_RESULT() {
        return SEARCH_RESULT;
    }

    public void setSEARCH_RESULT(String SEARCH_RESULT) {
        this.SEARCH_RESULT = SEARCH_RESULT;
    }

    public String getCAPTURE_FARMER() {
        return CAPTURE_FARMER;
    }

    public void setCAPTURE_FARMER(String CAPTURE_FARMER) {
        this.CAPTURE_FARMER = CAPTURE_FARMER;
    }

    /**
     * The class keeps no sync flag, only the two texts SYNCED and NOT_SYNCED. Choosing which one
     * applies to a record is up to the caller, and both getters return null until set.
     */
    public String getSYNCED() {
        return SYNCED;
    }

    public void setSYNCED(String SYNCED) {
        this.SYNCED = SYNCED;
    }

    public String getNOT_SYNCED() {
        return NOT_SYNCED;
    }

    public void setNOT_SYNCED(String NOT_SYNCED) {
        this.NOT_SYNCED = NOT_SYNCED;
    }

    /**
     * WEIGHT_MATURE, WEIGHT_IMMATURE and the plain WEIGHT key are separate values. Setting WEIGHT
     * does not provide a value for either of the other two.
     */
    public String getWEIGHT_MATURE() {
        return WEIGHT_MATURE;
    }

    public void setWEIGHT_MATURE(String WEIGHT_MATURE) {
        this.WEIGHT_MATURE = WEIGHT_MATURE;
    }

    public String getWEIGHT_IMMATURE() {
        return WEIGHT_IMMATURE;
    }

    public void setWEIGHT_IMMATURE(String WEIGHT_IMMATURE) {
        this.WEIGHT_IMMATURE = WEIGHT_IMMATURE;
    }

    public String getNOTE() {
        return NOTE;
    }

    public void setNOTE(String NOTE) {
        this.NOTE = NOTE;
    }

    /**
     * The identifier is spelled VARITIES here and VARIETY_NAME on another field, so a text search
     * for one spelling will not find the other. The two are independent fields.
     */
    public String getVARITIES() {
        return VARITIES;
    }

    public void setVARITIES(String VARITIES) {
        this.VARITIES = VARITIES;
    }

    public String getHOLD_POCKET_IN_FRONT_AND_SCAN_QR_CODE() {
        return HOLD_POCKET_IN_FRONT_AND_SCAN_QR_CODE;
    }

    public void setHOLD_POCKET_IN_FRONT_AND_SCAN_QR_CODE(String HOLD_POCKET_IN_FRONT_AND_SCAN_QR_CODE) {
        this.HOLD_POCKET_IN_FRONT_AND_SCAN_QR_CODE = HOLD_POCKET_IN_FRONT_AND_SCAN_QR_CODE;
    }

    public String getBARCODE_SCANNER() {
        return BARCODE_SCANNER;
    }

    public void setBARCODE_SCANNER(String BARCODE_SCANNER) {
        this.BARCODE_SCANNER = BARCODE_SCANNER;
    }

    public String getINVALID_QR_CODE() {
        return INVALID_QR_CODE;
    }

    public void setINVALID_QR_CODE(String INVALID_QR_CODE) {
        this.INVALID_QR_CODE = INVALID_QR_CODE;
    }

    public String getLENGTH() {
        return LENGTH;
    }

    public void setLENGTH(String LENGTH) {
        this.LENGTH = LENGTH;
    }

    public String getDEPTH() {
        return DEPTH;
    }

    public void setDEPTH(String DEPTH) {
        this.DEPTH = DEPTH;
    }

    public String getDIAMETER() {
        return DIAMETER;
    }

    public void setDIAMETER(String DIAMETER) {
        this.DIAMETER = DIAMETER;
    }

    public String getCOLOR() {
        return COLOR;
    }

    public void setCOLOR(String COLOR) {
        this.COLOR = COLOR;
    }

    public String getSHAPE() {
        return SHAPE;
    }

    public void setSHAPE(String SHAPE) {
        this.SHAPE = SHAPE;
    }

    public String getSKIN() {
        return SKIN;
    }

    public void setSKIN(String SKIN) {
        this.SKIN = SKIN;
    }

    public String getFLESH_COLOR() {
        return FLESH_COLOR;
    }

    public void setFLESH_COLOR(String FLESH_COLOR) {
        this.FLESH_COLOR = FLESH_COLOR;
    }

    public String getFIRMNESS() {
        return FIRMNESS;
    }

    public void setFIRMNESS(String FIRMNESS) {
        this.FIRMNESS = FIRMNESS;
    }

    public String getWEIGHT() {
        return WEIGHT;
    }

    public void setWEIGHT(String WEIGHT) {
        this.WEIGHT = WEIGHT;
    }

    public String getPLANT_HABIT() {
        return PLANT_HABIT;
    }

    public void setPLANT_HABIT(String PLANT_HABIT) {
        this.PLANT_HABIT = PLANT_HABIT;
    }

    public String getVIGOUR() {
        return VIGOUR;
    }

    public void setVIGOUR(String VIGOUR) {
        this.VIGOUR = VIGOUR;
    }

    public String getRESISTANCE_IR() {
        return RESISTANCE_IR;
    }

    public void setRESISTANCE_IR(String RESISTANCE_IR) {
        this.RESISTANCE_IR = RESISTANCE_IR;
    }

    public String getRESISTANCE_HR() {
        return RESISTANCE_HR;
    }

    public void setRESISTANCE_HR(String RESISTANCE_HR) {
        this.RESISTANCE_HR = RESISTANCE_HR;
    }

    /**
     * MATURITY_DAYS is stored as a String, as every field is. This class holds no numeric day
     * count.
     */
    public String getMATURITY_DAYS() {
        return MATURITY_DAYS;
    }

    public void setMATURITY_DAYS(String MATURITY_DAYS) {
        this.MATURITY_DAYS = MATURITY_DAYS;
    }

    public String getFETCHING_VARIETY() {
        return FETCHING_VARIETY;
    }

    public void setFETCHING_VARIETY(String FETCHING_VARIETY) {
        this.FETCHING_VARIETY = FETCHING_VARIETY;
    }

    public String getREVIEW() {
        return REVIEW;
    }

    public void setREVIEW(String REVIEW) {
        this.REVIEW = REVIEW;
    }

    public String getREVIEWS() {
        return REVIEWS;
    }

    public void setREVIEWS(String REVIEWS) {
        this.REVIEWS = REVIEWS;
    }

    public String getFAVORITE_NOT_AVAILABLE() {
        return FAVORITE_NOT_AVAILABLE;
    }

    public void setFAVORITE_NOT_AVAILABLE(String FAVORITE_NOT_AVAILABLE) {
        this.FAVORITE_NOT_AVAILABLE = FAVORITE_NOT_AVAILABLE;
    }

    public String getSYNCING_CATALOGUE_IT_WILL_TAKE_A_WHILE() {
        return SYNCING_CATALOGUE_IT_WILL_TAKE_A_WHILE;
    }

    public void setSYNCING_CATALOGUE_IT_WILL_TAKE_A_WHILE(String SYNCING_CATALOGUE_IT_WILL_TAKE_A_WHILE) {
        this.SYNCING_CATALOGUE_IT_WILL_TAKE_A_WHILE = SYNCING_CATALOGUE_IT_WILL_TAKE_A_WHILE;
    }

    public String getFORGET_SUCCESS() {
        return FORGET_SUCCESS;
    }

    public void setFORGET_SUCCESS(String FORGET_SUCCESS) {
        this.FORGET_SUCCESS = FORGET_SUCCESS;
    }

    public String getFORGET_FAILURE() {
        return FORGET_FAILURE;
    }

    public void setFORGET_FAILURE(String FORGET_FAILURE) {
        this.FORGET_FAILURE = FORGET_FAILURE;
    }

    public String getADD_MORE() {
        return ADD_MORE;
    }

    public void setADD_MORE(String ADD_MORE) {
        this.ADD_MORE = ADD_MORE;
    }

    public String getADD_NOW() {
        return ADD_NOW;
    }

    public void setADD_NOW(String ADD_NOW) {
        this.ADD_NOW = ADD_NOW;
    }

    public String getADD_REVIEW() {
        return ADD_REVIEW;
    }

    public void setADD_REVIEW(String ADD_REVIEW) {
        this.ADD_REVIEW = ADD_REVIEW;
    }

    public String getAVERAGE_ANNUAL_INCOME() {
        return AVERAGE_ANNUAL_INCOME;
    }

    public void setAVERAGE_ANNUAL_INCOME(String AVERAGE_ANNUAL_INCOME) {
        this.AVERAGE_ANNUAL_INCOME = AVERAGE_ANNUAL_INCOME;
    }

    /**
     * CONTACT_INFORMATION, CONTACT and CONTACT_US each hold their own text, and none of these
     * getters consults another.
     */
    public String getCONTACT_INFORMATION() {
        return CONTACT_INFORMATION;
    }

    public void setCONTACT_INFORMATION(String CONTACT_INFORMATION) {
        this.CONTACT_INFORMATION = CONTACT_INFORMATION;
    }

    public String getCORE() {
        return CORE;
    }

    public void setCORE(String CORE) {
        this.CORE = CORE;
    }

    /**
     * CURRENT_CROPS, NEXT_CROP and MAJOR_CROP_GROWN are separate keys, and each is also separate
     * from CROP, CROPS and ALL_CROPS. Filling one leaves the rest null until they are set.
     */
    public String getCURRENT_CROPS() {
        return CURRENT_CROPS;
    }

    public void setCURRENT_CROPS(String CURRENT_CROPS) {
        this.CURRENT_CROPS = CURRENT_CROPS;
    }

    /**
     * EDIT1 is kept apart from EDIT and EDIT_NOTES; its getter returns only its own field.
     */
    public String getEDIT1() {
        return EDIT1;
    }

    public void setEDIT1(String EDIT1) {
        this.EDIT1 = EDIT1;
    }

    public String getEDIT_NOTES() {
        return EDIT_NOTES;
    }

    public void setEDIT_NOTES(String EDIT_NOTES) {
        this.EDIT_NOTES = EDIT_NOTES;
    }

    /**
     * FAMILIES, FAMILY, FAMILY_SIZE and SELECT_FAMILIES are independent keys.
     * FARMER_FAMILY_SIZE_IS_BLANK is another separate field, not a value derived from them.
     */
    public String getFAMILIES() {
        return FAMILIES;
    }

    public void setFAMILIES(String FAMILIES) {
        this.FAMILIES = FAMILIES;
    }

    public String getFARMER_FAMILY_SIZE_IS_BLANK() {
        return FARMER_FAMILY_SIZE_IS_BLANK;
    }

    public void setFARMER_FAMILY_SIZE_IS_BLANK(String FARMER_FAMILY_SIZE_IS_BLANK) {
        this.FARMER_FAMILY_SIZE_IS_BLANK = FARMER_FAMILY_SIZE_IS_BLANK;
    }

    /**
     * FARMER_INFO_CAPTURED and CAPTURE_FARMER share words but are distinct fields, as are
     * FARMER_DETAIL, EDIT_FARMER and NO_FARMERS_ADDED_YET.
     */
    public String getFARMER_INFO_CAPTURED() {
        return FARMER_INFO_CAPTURED;
    }

    public void setFARMER_INFO_CAPTURED(String FARMER_INFO_CAPTURED) {
        this.FARMER_INFO_CAPTURED = FARMER_INFO_CAPTURED;
    }

    public String getFARMER_NAME_IS_BLANK() {
        return FARMER_NAME_IS_BLANK;
    }

    public void setFARMER_NAME_IS_BLANK(String FARMER_NAME_IS_BLANK) {
        this.FARMER_NAME_IS_BLANK = FARMER_NAME_IS_BLANK;
    }

    public String getFAVORITE_UNMARKED() {
        return FAVORITE_UNMARKED;
    }

    public void setFAVORITE_UNMARKED(String FAVORITE_UNMARKED) {
        this.FAVORITE_UNMARKED = FAVORITE_UNMARKED;
    }

    /**
     * FAV_MARK, FAVORITE_UNMARKED, FAVORITE, FAVORITES and FAVORITE_NOT_AVAILABLE are five
     * separate fields. This class holds no favourite state, so choosing between the marked and
     * unmarked texts is done by whoever calls these getters.
     */
    public String getFAV_MARK() {
        return FAV_MARK;
    }

    public void setFAV_MARK(String FAV_MARK) {
        this.FAV_MARK = FAV_MARK;
    }

    /**
     * FETCHING_CATALOG uses the spelling CATALOG, while CATALOGUE and
     * SYNCING_CATALOGUE_IT_WILL_TAKE_A_WHILE use CATALOGUE, and QR_CHANGE_CATALOG uses the shorter
     * form again. A search for a getter should try both spellings.
     */
    public String getFETCHING_CATALOG() {
        return FETCHING_CATALOG;
    }

    public void setFETCHING_CATALOG(String FETCHING_CATALOG) {
        this.FETCHING_CATALOG = FETCHING_CATALOG;
    }

    public String getFETCHING_EVENTS() {
        return FETCHING_EVENTS;
    }

    public void setFETCHING_EVENTS(String FETCHING_EVENTS) {
        this.FETCHING_EVENTS = FETCHING_EVENTS;
    }

    public String getFETCHING_FAMILY() {
        return FETCHING_FAMILY;
    }

    public void setFETCHING_FAMILY(String FETCHING_FAMILY) {
        this.FETCHING_FAMILY = FETCHING_FAMILY;
    }

    public String getFETCHING_REVIEWS() {
        return FETCHING_REVIEWS;
    }

    public void setFETCHING_REVIEWS(String FETCHING_REVIEWS) {
        this.FETCHING_REVIEWS = FETCHING_REVIEWS;
    }

    public String getFILTER_BY() {
        return FILTER_BY;
    }

    public void setFILTER_BY(String FILTER_BY) {
        this.FILTER_BY = FILTER_BY;
    }

    public String getFOLLOW() {
        return FOLLOW;
    }

    public void setFOLLOW(String FOLLOW) {
        this.FOLLOW = FOLLOW;
    }

    public String getGO_TO_EVENT() {
        return GO_TO_EVENT;
    }

    public void setGO_TO_EVENT(String GO_TO_EVENT) {
        this.GO_TO_EVENT = GO_TO_EVENT;
    }

    public String getLANGUAGE() {
        return LANGUAGE;
    }

    public void setLANGUAGE(String LANGUAGE) {
        this.LANGUAGE = LANGUAGE;
    }

    public String getLOGIN_REQUIRED() {
        return LOGIN_REQUIRED;
    }

    public void setLOGIN_REQUIRED(String LOGIN_REQUIRED) {
        this.LOGIN_REQUIRED = LOGIN_REQUIRED;
    }

    /**
     * NEW_PASS is not linked to NEW_PASSWORD, nor OLD_PASS to OLD_PASSWORD. NEW_PAS_OLD_PAS and
     * OLD_PASS_NEW_CANNOT are two more independent fields, so each must be set on its own.
     */
    public String getNEW_PASS() {
        return NEW_PASS;
    }

    public void setNEW_PASS(String NEW_PASS) {
        this.NEW_PASS = NEW_PASS;
    }

    public String getNEW_PAS_OLD_PAS() {
        return NEW_PAS_OLD_PAS;
    }

    public void setNEW_PAS_OLD_PAS(String NEW_PAS_OLD_PAS) {
        this.NEW_PAS_OLD_PAS = NEW_PAS_OLD_PAS;
    }

    public String getNEXT_CROP() {
        return NEXT_CROP;
    }

    public void setNEXT_CROP(String NEXT_CROP) {
        this.NEXT_CROP = NEXT_CROP;
    }

    /**
     * NOTES, NOTE, ADD_NOTES, EDIT_NOTES, NOTES_SAVE and NO_NOTES_AVAILABLE are stored separately,
     * and this getter returns only NOTES.
     */
    public String getNOTES() {
        return NOTES;
    }

    public void setNOTES(String NOTES) {
        this.NOTES = NOTES;
    }

    public String getNOTES_SAVE() {
        return NOTES_SAVE;
    }

    public void setNOTES_SAVE(String NOTES_SAVE) {
        this.NOTES_SAVE = NOTES_SAVE;
    }

    public String getNO_EVENTS_AVAILABLE() {
        return NO_EVENTS_AVAILABLE;
    }

    public void setNO_EVENTS_AVAILABLE(String NO_EVENTS_AVAILABLE) {
        this.NO_EVENTS_AVAILABLE = NO_EVENTS_AVAILABLE;
    }

    public String getNO_FARMERS_ADDED_YET() {
        return NO_FARMERS_ADDED_YET;
    }

    public void setNO_FARMERS_ADDED_YET(String NO_FARMERS_ADDED_YET) {
        this.NO_FARMERS_ADDED_YET = NO_FARMERS_ADDED_YET;
    }

    public String getNO_NOTES_AVAILABLE() {
        return NO_NOTES_AVAILABLE;
    }

    public void setNO_NOTES_AVAILABLE(String NO_NOTES_AVAILABLE) {
        this.NO_NOTES_AVAILABLE = NO_NOTES_AVAILABLE;
    }

    public String getNO_REVIEWS_AVAILABLE() {
        return NO_REVIEWS_AVAILABLE;
    }

    public void setNO_REVIEWS_AVAILABLE(String NO_REVIEWS_AVAILABLE) {
        this.NO_REVIEWS_AVAILABLE = NO_REVIEWS_AVAILABLE;
    }

    public String getOLD_PASS() {
        return OLD_PASS;
    }

    public void setOLD_PASS(String OLD_PASS) {
        this.OLD_PASS = OLD_PASS;
    }

    public String getOLD_PASS_NEW_CANNOT() {
        return OLD_PASS_NEW_CANNOT;
    }

    public void setOLD_PASS_NEW_CANNOT(String OLD_PASS_NEW_CANNOT) {
        this.OLD_PASS_NEW_CANNOT = OLD_PASS_NEW_CANNOT;
    }

    public String getOR() {
        return OR;
    }

    public void setOR(String OR) {
        this.OR = OR;
    }

    /**
     * PASSWORD, ENTER_PASSWORD, CONFIRM_PASSWORD and CONFIRM_PASS are independent. Filling
     * CONFIRM_PASSWORD, for example, leaves getCONFIRM_PASS returning null until it is set as
     * well.
     */
    public String getPASSWORD() {
        return PASSWORD;
    }

    public void setPASSWORD(String PASSWORD) {
        this.PASSWORD = PASSWORD;
    }

    public String getPASSWORD_FAILURE() {
        return PASSWORD_FAILURE;
    }

    public void setPASSWORD_FAILURE(String PASSWORD_FAILURE) {
        this.PASSWORD_FAILURE = PASSWORD_FAILURE;
    }

    /**
     * The 8 and 16 appear only in the method name. This class defines no length constants and
     * checks no password, so editing the stored text to state other limits changes no rule, and
     * changing a rule elsewhere does not update this text.
     */
    public String getPASSWORD_MUST_BE_MINIMUM_8_CHARACTERS_AND_MAXIMUM_16_CHARACTERS() {
        return PASSWORD_MUST_BE_MINIMUM_8_CHARACTERS_AND_MAXIMUM_16_CHARACTERS;
    }

    public void setPASSWORD_MUST_BE_MINIMUM_8_CHARACTERS_AND_MAXIMUM_16_CHARACTERS(String PASSWORD_MUST_BE_MINIMUM_8_CHARACTERS_AND_MAXIMUM_16_CHARACTERS) {
        this.PASSWORD_MUST_BE_MINIMUM_8_CHARACTERS_AND_MAXIMUM_16_CHARACTERS = PASSWORD_MUST_BE_MINIMUM_8_CHARACTERS_AND_MAXIMUM_16_CHARACTERS;
    }

    /**
     * PASS_SUCCESS, PASSWORD_FAILURE, FORGET_SUCCESS and FORGET_FAILURE are four separate fields.
     * Nothing here pairs a success key with a failure key, so a caller choosing by result must
     * read the right one directly.
     */
    public String getPASS_SUCCESS() {
        return PASS_SUCCESS;
    }

    public void setPASS_SUCCESS(String PASS_SUCCESS) {
        this.PASS_SUCCESS = PASS_SUCCESS;
    }

    public String getPASS_VALIDATION() {
        return PASS_VALIDATION;
    }

    public void setPASS_VALIDATION(String PASS_VALIDATION) {
        this.PASS_VALIDATION = PASS_VALIDATION;
    }

    public String getPROFILE_UPDATE() {
        return PROFILE_UPDATE;
    }

    public void setPROFILE_UPDATE(String PROFILE_UPDATE) {
        this.PROFILE_UPDATE = PROFILE_UPDATE;
    }

    /**
     * QR_CHANGE_CATALOG and QR_CHANGE_LANGUAGE are separate keys, and reading or writing either
     * changes nothing else in the instance.
     */
    public String getQR_CHANGE_CATALOG() {
        return QR_CHANGE_CATALOG;
    }

    public void setQR_CHANGE_CATALOG(String QR_CHANGE_CATALOG) {
        this.QR_CHANGE_CATALOG = QR_CHANGE_CATALOG;
    }

    public String getRATE_THIS_VARIETY() {
        return RATE_THIS_VARIETY;
    }

    public void setRATE_THIS_VARIETY(String RATE_THIS_VARIETY) {
        this.RATE_THIS_VARIETY = RATE_THIS_VARIETY;
    }

    public String getRESET() {
        return RESET;
    }

    public void setRESET(String RESET) {
        this.RESET = RESET;
    }

    /**
     * REVIEWS_OF, REVIEW, REVIEWS, WRITE_REVIEW, ADD_REVIEW, SAVE_REVIEW, RATE_THIS_VARIETY and
     * NO_REVIEWS_AVAILABLE each have their own field. REVIEWS_OF is stored as a single string, so
     * any text a caller adds to it is joined outside this class.
     */
    public String getREVIEWS_OF() {
        return REVIEWS_OF;
    }

    public void setREVIEWS_OF(String REVIEWS_OF) {
        this.REVIEWS_OF = REVIEWS_OF;
    }

    public String getSAVE_REVIEW() {
        return SAVE_REVIEW;
    }

    public void setSAVE_REVIEW(String SAVE_REVIEW) {
        this.SAVE_REVIEW = SAVE_REVIEW;
    }

    /**
     * SEARCH is distinct from SEARCH_CROP, SEARCH_CROPS, SEARCH_HERE, SEARCH_RESULT and
     * SEARCH_IS_BLANK. SEARCH_CROP and SEARCH_CROPS differ only by a trailing S, so it is easy to
     * call the wrong getter.
     */
    public String getSEARCH() {
        return SEARCH;
    }

    public void setSEARCH(String SEARCH) {
        this.SEARCH = SEARCH;
    }

    public String getSEARCH_CROP() {
        return SEARCH_CROP;
    }

    public void setSEARCH_CROP(String SEARCH_CROP) {
        this.SEARCH_CROP = SEARCH_CROP;
    }

    public String getSEARCH_CROPS() {
        return SEARCH_CROPS;
    }

    public void setSEARCH_CROPS(String SEARCH_CROPS) {
        this.SEARCH_CROPS = SEARCH_CROPS;
    }

    public String getSEARCH_THE_CROP_TO_GET_DETAILS() {
        return SEARCH_THE_CROP_TO_GET_DETAILS;
    }

    public void setSEARCH_THE_CROP_TO_GET_DETAILS(String SEARCH_THE_CROP_TO_GET_DETAILS) {
        this.SEARCH_THE_CROP_TO_GET_DETAILS = SEARCH_THE_CROP_TO_GET_DETAILS;
    }

    public String getSEED_BRAND() {
        return SEED_BRAND;
    }

    public void setSEED_BRAND(String SEED_BRAND) {
        this.SEED_BRAND = SEED_BRAND;
    }

    /**
     * The four SELECT_ATLEAST_1 keys, for CROP, CURRENT_CROP, NEXT_CROP and SEED, are independent,
     * and this getter returns only the CURRENT_CROP one. The 1 is part of the name, not a count
     * enforced anywhere in this class.
     */
    public String getSELECT_ATLEAST_1_CURRENT_CROP() {
        return SELECT_ATLEAST_1_CURRENT_CROP;
    }

    public void setSELECT_ATLEAST_1_CURRENT_CROP(String SELECT_ATLEAST_1_CURRENT_CROP) {
        this.SELECT_ATLEAST_1_CURRENT_CROP = SELECT_ATLEAST_1_CURRENT_CROP;
    }

    public String getSELECT_ATLEAST_1_NEXT_CROP() {
        return SELECT_ATLEAST_1_NEXT_CROP;
    }

    public void setSELECT_ATLEAST_1_NEXT_CROP(String SELECT_ATLEAST_1_NEXT_CROP) {
        this.SELECT_ATLEAST_1_NEXT_CROP = SELECT_ATLEAST_1_NEXT_CROP;
    }

    public String getSELECT_ATLEAST_1_SEED() {
        return SELECT_ATLEAST_1_SEED;
    }

    public void setSELECT_ATLEAST_1_SEED(String SELECT_ATLEAST_1_SEED) {
        this.SELECT_ATLEAST_1_SEED = SELECT_ATLEAST_1_SEED;
    }

    public String getSELECT_LANGUAGES() {
        return SELECT_LANGUAGES;
    }

    public void setSELECT_LANGUAGES(String SELECT_LANGUAGES) {
        this.SELECT_LANGUAGES = SELECT_LANGUAGES;
    }

    public String getSELECT_TERMS_AND_CONDITION() {
        return SELECT_TERMS_AND_CONDITION;
    }

    public void setSELECT_TERMS_AND_CONDITION(String SELECT_TERMS_AND_CONDITION) {
        this.SELECT_TERMS_AND_CONDITION = SELECT_TERMS_AND_CONDITION;
    }

    public String getSUCCESSFULLY_UPDATED() {
        return SUCCESSFULLY_UPDATED;
    }

    public void setSUCCESSFULLY_UPDATED(String SUCCESSFULLY_UPDATED) {
        this.SUCCESSFULLY_UPDATED = SUCCESSFULLY_UPDATED;
    }

    public String getTHANK_YOU() {
        return THANK_YOU;
    }

    public void setTHANK_YOU(String THANK_YOU) {
        this.THANK_YOU = THANK_YOU;
    }

    public String getTYPE_YOUR_COMMENT_HERE() {
        return TYPE_YOUR_COMMENT_HERE;
    }

    public void setTYPE_YOUR_COMMENT_HERE(String TYPE_YOUR_COMMENT_HERE) {
        this.TYPE_YOUR_COMMENT_HERE = TYPE_YOUR_COMMENT_HERE;
    }

    public String getTYPE_YOUR_TEXT_HERE() {
        return TYPE_YOUR_TEXT_HERE;
    }

    public void setTYPE_YOUR_TEXT_HERE(String TYPE_YOUR_TEXT_HERE) {
        this.TYPE_YOUR_TEXT_HERE = TYPE_YOUR_TEXT_HERE;
    }

    public String getVARIETY_NAME() {
        return VARIETY_NAME;
    }

    public void setVARIETY_NAME(String VARIETY_NAME) {
        this.VARIETY_NAME = VARIETY_NAME;
    }

    public String getWRITE_REVIEW() {
        return WRITE_REVIEW;
    }

    public void setWRITE_REVIEW(String WRITE_REVIEW) {
        this.WRITE_REVIEW = WRITE_REVIEW;
    }

    public String getYOU_CAN_ONLY() {
        return YOU_CAN_ONLY;
    }

    /**
     * Like every setter in the class, this stores its argument with no check: null replaces the
     * previous value, and the getter then returns null. There is no reset to a built-in default.
     * Because setters change the instance in place, every holder of the same reference sees the
     * new value at once, so code that needs a different set of values alongside this one should
     * use a separate instance.
     */
    public void setYOU_CAN_ONLY(String YOU_CAN_ONLY) {
        this.YOU_CAN_ONLY = YOU_CAN_ONLY;
    }
}
