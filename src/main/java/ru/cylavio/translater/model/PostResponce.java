/*
 * Maps the JSON body of get.php, which is a list of ResponceModel entries plus an integer dir.
 */
package ru.cylavio.translater.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostResponce {

    /**
     * Stays null, not empty, when the key is absent, so callers must check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<ResponceModel> data = null;
    /**
     * Being an int, a missing key reads as 0.
     */
    @SerializedName("dir")
    @Expose
    private int dir;

    public List<ResponceModel> getData() {
        return data;
    }

    public void setData(List<ResponceModel> data) {
        this.data = data;
    }

    public int getDir() {
        return dir;
    }

    public void setDir(int dir) {
        this.dir = dir;
    }

}
