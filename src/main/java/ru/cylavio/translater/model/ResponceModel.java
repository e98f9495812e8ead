package ru.cylavio.translater.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponceModel {

    @SerializedName("ru")
    @Expose
    private String ru;
    @SerializedName("tyv")
    @Expose
    private String tyv;

    public String getRu() {
        return ru;
    }

    public String getTyv() {
        return tyv;
    }

}
