/*
 * Serializable holder for cloud-storage prices as BigDecimal amounts: six slots named threeM
 * through thirtyY, plus trialCloud and cloudStatus integers. Every member is a plain getter or
 * setter.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class CloudInfo implements Serializable {

	/**
	 * BigDecimal keeps exact decimal amounts, and every price slot stays null until its setter
	 * runs, so a caller must check for null before doing arithmetic.
	 */
	private BigDecimal threeM;

	private BigDecimal threeY;

	private BigDecimal sevenM;

	private BigDecimal sevenY;

	private BigDecimal thirtyM;

	private BigDecimal thirtyY;

	/**
	 * Both integers read 0 when they were never set.
	 */
	private int trialCloud;

	private int cloudStatus;


	public BigDecimal getThreeM() {
		return threeM;
	}

	public void setThreeM(BigDecimal threeM) {
		this.threeM = threeM;
	}

	public BigDecimal getThreeY() {
		return threeY;
	}

	public void setThreeY(BigDecimal threeY) {
		this.threeY = threeY;
	}

	public BigDecimal getSevenY() {
		return sevenY;
	}

	public void setSevenY(BigDecimal sevenY) {
		this.sevenY = sevenY;
	}

	public BigDecimal getSevenM() {
		return sevenM;
	}

	public void setSevenM(BigDecimal sevenM) {
		this.sevenM = sevenM;
	}

	public BigDecimal getThirtyM() {
		return thirtyM;
	}

	public void setThirtyM(BigDecimal thirtyM) {
		this.thirtyM = thirtyM;
	}

	public BigDecimal getThirtyY() {
		return thirtyY;
	}

	public void setThirtyY(BigDecimal thirtyY) {
		this.thirtyY = thirtyY;
	}

	public int getTrialCloud() {
		return trialCloud;
	}

	public void setTrialCloud(int trialCloud) {
		this.trialCloud = trialCloud;
	}

	public int getCloudStatus() {
		return cloudStatus;
	}

	public void setCloudStatus(int cloudStatus) {
		this.cloudStatus = cloudStatus;
	}
}
