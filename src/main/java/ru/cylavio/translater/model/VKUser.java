package ru.cylavio.translater.model;

import android.graphics.drawable.Drawable;

public class VKUser {

    private String id;
    private String first_name;
    private String last_name;
    private String fullName;
    private String photo_100;
    private String countTranslateOfMonth;
    private String countTranslateOfAllTime;
    private int position;
    private Drawable userPhoto;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPhoto_100() {
        return photo_100;
    }

    public void setPhoto_100(String photo_100) {
        this.photo_100 = photo_100;
    }

    public String getCountTranslateOfMonth() {
        return countTranslateOfMonth;
    }

    public void setCountTranslateOfMonth(String countTranslateOfMonth) {
        this.countTranslateOfMonth = countTranslateOfMonth;
    }

    public String getCountTranslateOfAllTime() {
        return countTranslateOfAllTime;
    }

    public void setCountTranslateOfAllTime(String countTranslateOfAllTime) {
        this.countTranslateOfAllTime = countTranslateOfAllTime;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public Drawable getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(Drawable userPhoto) {
        this.userPhoto = userPhoto;
    }

}
