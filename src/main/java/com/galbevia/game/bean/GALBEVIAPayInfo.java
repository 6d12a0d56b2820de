/*
 * Immutable order data that the game passes to pay. YN7725.pay sends each field as a form value.
 */
package com.galbevia.game.bean;

public class GALBEVIAPayInfo {
	private String orderId;
	/**
	 * Sent as String.valueOf(amount), so 6f is posted as "6.0".
	 */
	private float amount;
	private String productName;
	private String serverId;
	private String roleName;
	private String extra;

	public GALBEVIAPayInfo(String orderId, float amount, String productName, String serverId, String roleName,
			String extra) {
		this.orderId = orderId;
		this.amount = amount;
		this.productName = productName;
		this.serverId = serverId;
		this.roleName = roleName;
		this.extra = extra;
	}

	public String getOrderId() {
		return orderId;
	}

	public float getAmount() {
		return amount;
	}

	public String getProductName() {
		return productName;
	}

	public String getServerId() {
		return serverId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getExtra() {
		return extra;
	}
}
