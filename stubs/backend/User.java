// Stand-in for the app's backend API: one account held by ApiServer.
package backend;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class User {

    private final int id;
    private final String email;
    private final String token;
    private String name;
    private String mobile;
    private String password;
    private String previousPassword;
    private int userType;
    private String otherUserType;
    private String country;
    private String catalogCountry;
    private String catalogLocale;
    private String subscribe;
    private boolean welcomeEmailSent;
    private final Map<String, String> notificationTokens = new LinkedHashMap<>();
    private final Map<String, String> deviceInfo = new LinkedHashMap<>();
    private final Map<String, String> syncedFarmers = new LinkedHashMap<>();

    User(int id, String email, String password, String token) {
        this.id = id;
        this.email = email;
        this.password = password;
        this.token = token;
    }

    public int getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getToken() {
        return token;
    }

    public synchronized String getName() {
        return name;
    }

    synchronized void setName(String name) {
        this.name = name;
    }

    public synchronized String getMobile() {
        return mobile;
    }

    synchronized void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public synchronized String getPassword() {
        return password;
    }

    synchronized void changePassword(String newPassword) {
        previousPassword = password;
        password = newPassword;
    }

    synchronized boolean revertPassword() {
        if (previousPassword == null) {
            return false;
        }
        password = previousPassword;
        previousPassword = null;
        return true;
    }

    public synchronized int getUserType() {
        return userType;
    }

    synchronized void setUserType(int userType) {
        this.userType = userType;
    }

    public synchronized String getOtherUserType() {
        return otherUserType;
    }

    synchronized void setOtherUserType(String otherUserType) {
        this.otherUserType = otherUserType;
    }

    public synchronized String getCountry() {
        return country;
    }

    synchronized void setCountry(String country) {
        this.country = country;
    }

    public synchronized String getCatalogCountry() {
        return catalogCountry;
    }

    public synchronized String getCatalogLocale() {
        return catalogLocale;
    }

    synchronized void setCatalog(String countryCode, String locale) {
        catalogCountry = countryCode;
        catalogLocale = locale;
    }

    public synchronized String getSubscribe() {
        return subscribe;
    }

    synchronized void setSubscribe(String subscribe) {
        this.subscribe = subscribe;
    }

    public synchronized boolean isWelcomeEmailSent() {
        return welcomeEmailSent;
    }

    synchronized void setWelcomeEmailSent() {
        welcomeEmailSent = true;
    }

    /** Registered push tokens, by device id. */
    public synchronized Map<String, String> getNotificationTokens() {
        return new HashMap<>(notificationTokens);
    }

    synchronized void putNotificationToken(String deviceId, String notificationToken) {
        notificationTokens.put(deviceId, notificationToken);
    }

    synchronized void removeNotificationToken(String deviceId) {
        notificationTokens.remove(deviceId);
    }

    public synchronized Map<String, String> getDeviceInfo() {
        return new HashMap<>(deviceInfo);
    }

    synchronized void setDeviceInfo(Map<String, String> info) {
        deviceInfo.clear();
        deviceInfo.putAll(info);
    }

    /** Farmers posted to sync-farmer-details: farmer id to sequence number. */
    public synchronized Map<String, String> getSyncedFarmers() {
        return new LinkedHashMap<>(syncedFarmers);
    }

    synchronized void putSyncedFarmer(String farmerId, String sequenceNo) {
        syncedFarmers.put(farmerId, sequenceNo);
    }
}
