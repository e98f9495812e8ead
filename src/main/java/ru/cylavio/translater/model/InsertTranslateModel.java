/*
 * Holds, as a Gson-mapped bean, the eight string values that postTranslate sends, under the same
 * key names. Each field has a plain getter and setter with no checks, so any value, null included,
 * is stored as given.
 */
package ru.cylavio.translater.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsertTranslateModel {
    @SerializedName("dir")
    @Expose
    private String dir;
    @SerializedName("hash")
    @Expose
    private String hash;
    @SerializedName("newSos")
    @Expose
    private String newSos;
    @SerializedName("slovo")
    @Expose
    private String slovo;
    @SerializedName("sos")
    @Expose
    private String sos;
    /**
     * vkToken keeps camel case while vk_id and vk_name use underscores, and the getters follow the
     * field spelling, as in getVk_id.
     */
    @SerializedName("vkToken")
    @Expose
    private String vkToken;
    @SerializedName("vk_id")
    @Expose
    private String vk_id;
    @SerializedName("vk_name")
    @Expose
    private String vk_name;



    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getSos() {
        return sos;
    }

    public void setSos(String sos) {
        this.sos = sos;
    }

    public String getVk_name() {
        return vk_name;
    }

    public void setVk_name(String vk_name) {
        this.vk_name = vk_name;
    }

    public String getVk_id() {
        return vk_id;
    }

    public void setVk_id(String vk_id) {
        this.vk_id = vk_id;
    }


    public String getSlovo() {
        return slovo;
    }

    public void setSlovo(String slovo) {
        this.slovo = slovo;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getNewSos() {
        return newSos;
    }

    public void setNewSos(String newSos) {
        this.newSos = newSos;
    }

    public String getVkToken() {
        return vkToken;
    }

    public void setVkToken(String vkToken) {
        this.vkToken = vkToken;
    }


}
