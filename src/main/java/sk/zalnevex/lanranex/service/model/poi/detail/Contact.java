/*
 * Serializable contact block filled by Gson, holding lists of email, web and phone entries read
 * from the JSON keys of the same names.
 */
package sk.zalnevex.lanranex.service.model.poi.detail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import sk.lanranex.lanranex.service.model.poi.detail.Email;
import sk.lanranex.lanranex.service.model.poi.detail.Phone;
import sk.lanranex.lanranex.service.model.poi.detail.Web;

public class Contact implements Serializable {

    @SerializedName("email")
    private ArrayList<Email> email;

    @SerializedName("web")
    private ArrayList<Web> web;

    @SerializedName("phone")
    private ArrayList<Phone> phone;


    /**
     * Each getter returns the deserialized list as is, so a key absent from the JSON leaves that
     * list null.
     */
    public ArrayList<Email> getEmail() {
        return email;
    }

    public ArrayList<Web> getWeb() {
        return web;
    }

    public ArrayList<Phone> getPhone() {
        return phone;
    }
}
