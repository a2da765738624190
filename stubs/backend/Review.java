// Stand-in for the app's backend API: one variety review held by ApiServer.
package backend;

public class Review {

    private final int varietyId;
    private final int rating;
    private final String review;
    private final int userId;
    private final String userName;
    private final String date;
    private final String locale;
    private final String country;

    Review(int varietyId, int rating, String review, int userId, String userName, String date, String locale, String country) {
        this.varietyId = varietyId;
        this.rating = rating;
        this.review = review;
        this.userId = userId;
        this.userName = userName;
        this.date = date;
        this.locale = locale;
        this.country = country;
    }

    public int getVarietyId() {
        return varietyId;
    }

    public int getRating() {
        return rating;
    }

    public String getReview() {
        return review;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getDate() {
        return date;
    }

    public String getLocale() {
        return locale;
    }

    public String getCountry() {
        return country;
    }
}
