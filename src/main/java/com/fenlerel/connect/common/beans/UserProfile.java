/*
 * Profile data for a user, exposed as public fields with getters and setters, most carrying
 * Description text. The no-argument constructor leaves everything unset except the empty alias and
 * metadata collections and isVerified, which starts true. The String constructor fills in fixed
 * sample values. isCustomProfile is derived from connectType, not from hasCustomIdentity, and
 * nothing keeps the two in step.
 */
package com.fenlerel.connect.common.beans;

import com.fenlerel.connect.common.io.Description;
import com.fenlerel.connect.common.io.Example;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * User profile.
 */
@Example("")
public class UserProfile {

	@Description("Current logged in account alias")
	public String currentAlias;

	@Description("All aliases of the user")
	public List<Alias> aliases = new ArrayList<>();

	public Map<String, String> metadata = new HashMap<>();

	@Description("User email")
	public String email;

	@Description("If user has email address")
	public boolean hasEmail;

	@Description("If user has custom identity")
	public boolean hasCustomIdentity;

	@Description("If user has phone number")
	public boolean hasPhoneNumber;

	@Description("Facebook/Google/Custom ID.")
	public String identityId;

	@Description("User real name")
	public String name;

	@Description("Phone number")
	public String phoneNumber;

	@Description("Profile picture url (if google or facebook user)")
	public String profilePic;

	@Description("Cover picture url (if google or facebook user)")
	public String profileCoverPic;

	/**
	 * True for a plain new profile; the sample constructor sets it false.
	 */
	@Description("Is user verified via email")
	public boolean isVerified = true;

	/**
	 * Within this class only the value 1 has an effect, through isCustomProfile.
	 */
	@Description("Connect type: Might be 1,2,3")
	public long connectType;

	public UserProfile() {
	}

	/**
	 * Keeps the given email and sets placeholder identity, name, phone and picture values, with
	 * connectType 3, so isCustomProfile is false. It also sets isVerified false and both hasEmail
	 * and hasPhoneNumber true, while hasCustomIdentity stays false and aliases stay empty.
	 */
	public UserProfile(String email) {
		this.email = email;
		this.identityId = "11194724973**********";
		this.name = "User Name";
		this.phoneNumber = "+1-541-754-3010";
		this.profilePic = "https://lh6.googleusercontent.com/-XaaaAAAaaaAA/AAAAAAAAAAI/AAAAAAAABbM/aaaBbbAa-HT/photo.jpg?sz=512";
		this.profileCoverPic = "https://lh3.googleusercontent.com/abcdefghijYur1B1kCYDTquDDaIh_qT2mIaA-9-Ab-W4W-5yupNNzv3qRDcggxabcdefghij=s630-fcrop64=1,00000000ffffffff";
		this.isVerified = false;
		this.connectType = 3;
		hasPhoneNumber = true;
		hasEmail = true;
	}

	public List<Alias> getAliases() {
		return aliases;
	}

	public long getConnectType() {
		return connectType;
	}

	public String getCurrentAlias() {
		return currentAlias;
	}

	public String getEmail() {
		return email;
	}

	public boolean getHasEmail() {
		return hasEmail;
	}

	public boolean getHasPhoneNumber() {
		return hasPhoneNumber;
	}

	public String getIdentityId() {
		return identityId;
	}

	public Map<String, String> getMetadata() {
		return metadata;
	}

	public String getName() {
		return name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getProfileCoverPic() {
		return profileCoverPic;
	}

	public String getProfilePic() {
		return profilePic;
	}

	/**
	 * True only when connectType is exactly 1. For example, the sample profile with 3 gives false.
	 */
	public boolean isCustomProfile() {
		return connectType == 1;
	}

	public boolean isHasCustomIdentity() {
		return hasCustomIdentity;
	}

	public boolean isVerified() {
		return isVerified;
	}

	public void setAliases(List<Alias> aliases) {
		this.aliases = aliases;
	}

	public void setConnectType(long connectType) {
		this.connectType = connectType;
	}

	public void setCurrentAlias(String currentAlias) {
		this.currentAlias = currentAlias;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setHasCustomIdentity(boolean hasCustomIdentity) {
		this.hasCustomIdentity = hasCustomIdentity;
	}

	public void setHasEmail(boolean hasEmail) {
		this.hasEmail = hasEmail;
	}

	public void setHasPhoneNumber(boolean hasPhoneNumber) {
		this.hasPhoneNumber = hasPhoneNumber;
	}

	public void setIdentityId(String identityId) {
		this.identityId = identityId;
	}

	public void setMetadata(Map<String, String> metadata) {
		this.metadata = metadata;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setProfileCoverPic(String profileCoverPic) {
		this.profileCoverPic = profileCoverPic;
	}

	public void setProfilePic(String profilePic) {
		this.profilePic = profilePic;
	}

	/**
	 * The parameter is named verified but writes the isVerified field, matching the isVerified
	 * getter.
	 */
	public void setVerified(boolean verified) {
		isVerified = verified;
	}
}
