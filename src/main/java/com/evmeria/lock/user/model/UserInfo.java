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

	/**
	 * Missing keys keep defaults; a bad value stops parsing and leaves later fields unset.
	 */
	public UserInfo(JSONObject paramJSONObject) {
		try {
			if (paramJSONObject != null) {
				if (paramJSONObject.has("clientId")) {
					this.clientId = paramJSONObject.getString("clientId");
				}
				if (paramJSONObject.has("amount")) {
					this.amount = paramJSONObject.getInt("amount");
				}

				if (paramJSONObject.has("avatar")) {
					this.avatar = paramJSONObject.getString("avatar");
				}
				if (paramJSONObject.has("email")) {
					this.email = paramJSONObject.getString("email");
				}
				// The nickname is stored under "nname".
				if (paramJSONObject.has("nname")) {
					this.nickname = paramJSONObject.getString("nname");
				}
				// Flags arrive as ints where only 1 means true.
				if (paramJSONObject.has("is_registered")) {
					this.registered = (paramJSONObject
							.getInt("is_registered") == 1);
				}
				if (paramJSONObject.has("is_email_validate")) {
					this.emailValidated = (paramJSONObject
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

			
			// An empty email is left out, so it reads back as null.
			if ((email != null) && (!"".equals(email))) {
				jsonObject.put("email", email);
			}
			jsonObject.put("nname", nickname);
			jsonObject.put("is_registered", registered ? 1 : 0);
			jsonObject.put("is_email_validate",
					emailValidated ? 1 : 0);
			// A null avatar or nickname makes put remove the key instead of storing a null.
			jsonObject.put("avatar", avatar);

		} catch (Exception e) {
			Logger.logException(e);
		}
		return jsonObject.toString();
	}

	public void setAmount(int paramInt) {
		this.amount = paramInt;
	}

	public void setClientId(String paramString) {
		this.clientId = paramString;
	}

	public void setRegistered(boolean paramBoolean) {
		this.registered = paramBoolean;
	}

	public int getAmount() {
		return this.amount;
	}

	public void setEmail(String paramString) {
		this.email = paramString;
	}

	public void setEmailValidated(boolean paramBoolean) {
		this.emailValidated = paramBoolean;
	}

	public String getEmail() {
		return this.email;
	}

	public void setNickname(String paramString) {
		this.nickname = paramString;
	}

	public String getNickname() {
		return this.nickname;
	}

}
