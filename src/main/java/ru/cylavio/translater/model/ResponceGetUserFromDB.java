package ru.cylavio.translater.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponceGetUserFromDB {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("current_month")
    @Expose
    private String current_month;
    @SerializedName("count")
    @Expose
    private String count;

    public String getId() {
        return id;
    }

    public String getCurrent_month() {
        return current_month;
    }

    public String getCount() {
        return count;
    }

}
