/*
 * User profile model that reads from and writes to a JSON object with short keys such as nname,
 * is_registered and is_email_validate. The two flags are stored as 1 or 0. UserStorage saves the
 * toJson output and reads it back through the JSON constructor, so both sides must use the same
 * keys.
 */
package com.evmeria.lock.user.model;

import com.evmeria.lock.util.Logger;

import org.json.JSONObject;

public class UserInfo {

	private String clientId;
	private int amount;
	private String avatar;
	private String email;
	private String nickname;

	private boolean registered;
	private boolean emailValidated;

	public UserInfo() {
		super();
	}

	public UserInfo(JSONObject json) {
		try {
			// Missing keys keep their defaults; a value of the wrong type stops parsing at that
			// key and keeps the fields read before it.
			if (json != null) {
				if (json.has("clientId")) {
					this.clientId = json.getString("clientId");
				}
				if (json.has("amount")) {
					this.amount = json.getInt("amount");
				}

				if (json.has("avatar")) {
					this.avatar = json.getString("avatar");
				}
				if (json.has("email")) {
					this.email = json.getString("email");
				}
				if (json.has("nname")) {
					this.nickname = json.getString("nname");
				}
				if (json.has("is_registered")) {
					this.registered = (json
							.getInt("is_registered") == 1);
				}
				if (json.has("is_email_validate")) {
					this.emailValidated = (json
							.getInt("is_email_validate") == 1);
				}

			}

		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	public String toJson() {
		JSONObject jsonObject = new JSONObject();
		try {
			if (clientId != null) {
				jsonObject.put("clientId", clientId);
			}
			
			jsonObject.put("amount", amount);

			
			// An empty email is left out, so it reads back as null rather than as an empty string.
			if ((email != null) && (!"".equals(email))) {
				jsonObject.put("email", email);
			}
			// With org.json, a null nickname or avatar makes put drop that key, so it also reads
			// back as null.
			jsonObject.put("nname", nickname);
			jsonObject.put("is_registered", registered ? 1 : 0);
			jsonObject.put("is_email_validate",
					emailValidated ? 1 : 0);
			jsonObject.put("avatar", avatar);

		} catch (Exception e) {
			Logger.logException(e);
		}
		return jsonObject.toString();
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setRegistered(boolean registered) {
		this.registered = registered;
	}

	public int getAmount() {
		return this.amount;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEmailValidated(boolean emailValidated) {
		this.emailValidated = emailValidated;
	}

	public String getEmail() {
		return this.email;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNickname() {
		return this.nickname;
	}

}
