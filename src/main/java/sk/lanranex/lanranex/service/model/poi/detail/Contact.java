/*
 * Gson-mapped contact block of a detailed POI, with separate lists of web, phone and email
 * entries. Each getter returns its list as parsed, which stays null when its key is absent.
 */
package sk.lanranex.lanranex.service.model.poi.detail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Provides contact information for POI.
 */
public class Contact implements Serializable {

	@SerializedName("web")
	private ArrayList<Web> web;
	@SerializedName("phone")
	private ArrayList<Phone> phone;
	@SerializedName("email")
	private ArrayList<Email> email;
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
