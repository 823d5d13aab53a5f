/*
 * Holds an account's profile fields and a list of per-PIN-type statuses parsed from JSON.
 * isFirstUse and isEnabled scan pinStatus for the first entry whose type equals the given
 * PinType's value and return that entry's flag. A null type, a null list or no matching entry
 * yields false.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.model.type.UserType;

import java.util.List;

public class User {

	@Key("Email")
	public String email;
	
	@Key("ID")
	public long id;
	
	@Key("FirstName")
	public String firstName;
	
	@Key("LastName")
	public String lastName;
	
	@Key("MinimumAgeRating")
	public int minimumAgeRating;
	
	@Key("PinStatus")
	public List<PinStatus> pinStatus;
	
	@Key("Type")
	public int type;
	
	@Key("EWallet")
    public int eWallet;
	
	public boolean isFirstUse(PinType type){
		
		if(type != null && pinStatus != null){
			for (PinStatus entry : pinStatus) {
				if(entry.type == type.value()){
					return entry.firstUse;
				}
			}
		}
		
		return false;
	}
	
	public boolean isEnabled(PinType type){
		
		if(type != null && pinStatus != null){
			for (PinStatus entry : pinStatus) {
				if(entry.type == type.value()){
					return entry.isEnabled;
				}
			}
		}
		
		return false;
	}
	
	public UserType getUserType(){
		
		// The raw type int is converted to a UserType on each call.
		return UserType.fromInt(type);
	}

	@Override
	public String toString() {
		return "User [Email=" + email + ", ID=" + id + ", FirstName=" + firstName + ", LastName=" + lastName
				+ ", MinimumAgeRating=" + minimumAgeRating + ", PinStatus=" + pinStatus + "]";
	}
	
}
