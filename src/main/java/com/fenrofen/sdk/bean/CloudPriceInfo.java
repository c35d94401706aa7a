/*
 * Holds the same six price slots and two integers as CloudInfo, but as primitive doubles, so an
 * unset price reads 0.0 instead of null and cannot be told apart from a real zero.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class CloudPriceInfo implements Serializable {

	/**
	 * Doubles are binary floating point, so 0.1 + 0.2 gives 0.30000000000000004; sums of these
	 * prices may need rounding before they are shown.
	 */
	private double threeM;

	private double threeY;

	private double sevenM;

	private double sevenY;

	private double thirtyM;

	private double thirtyY;

	/**
	 * Reads 0 when never set, as cloudStatus does.
	 */
	private int trialCloud;

	private int cloudStatus;

	public double getThirtyY() {
		return thirtyY;
	}

	public void setThirtyY(double thirtyY) {
		this.thirtyY = thirtyY;
	}


	public double getSevenY() {
		return sevenY;
	}

	public void setSevenY(double sevenY) {
		this.sevenY = sevenY;
	}

	public double getSevenM() {
		return sevenM;
	}

	public void setSevenM(double sevenM) {
		this.sevenM = sevenM;
	}

	public double getThirtyM() {
		return thirtyM;
	}

	public void setThirtyM(double thirtyM) {
		this.thirtyM = thirtyM;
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

	public double getThreeM() {
		return threeM;
	}

	public void setThreeM(double threeM) {
		this.threeM = threeM;
	}

	public double getThreeY() {
		return threeY;
	}

	public void setThreeY(double threeY) {
		this.threeY = threeY;
	}
}
