/*
 * Describes a cloud-service offer: a trial length split into a number and a unit, two
 * CloudPriceInfo price sets and a due date. It also keeps two deprecated status integers whose
 * accessors are not marked deprecated.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class CloudServiceInfo implements Serializable {

	@Deprecated
	private int trialCloud;

	@Deprecated
	private int cloudStatus;

	/**
	 * Starts as 7 with tryUnit "D", and each of the two fields can be changed on its own through
	 * its setter.
	 */
	private int tryTime = 7;

	private String tryUnit = "D";


	/**
	 * Both price sets stay null until they are set, so callers must check for null before reading
	 * a price.
	 */
	private CloudPriceInfo dayCloudInfo;

	private CloudPriceInfo eventCloudInfo;

	/**
	 * Reads 0 when no due date was set.
	 */
	private long dueDate;

	public CloudPriceInfo getEventCloudInfo() {
		return eventCloudInfo;
	}

	public void setEventCloudInfo(CloudPriceInfo eventCloudInfo) {
		this.eventCloudInfo = eventCloudInfo;
	}

	public CloudPriceInfo getDayCloudInfo() {
		return dayCloudInfo;
	}

	public void setDayCloudInfo(CloudPriceInfo dayCloudInfo) {
		this.dayCloudInfo = dayCloudInfo;
	}

	public int getTryTime() {
		return tryTime;
	}

	public void setTryTime(int tryTime) {
		this.tryTime = tryTime;
	}

	public String getTryUnit() {
		return tryUnit;
	}

	public void setTryUnit(String tryUnit) {
		this.tryUnit = tryUnit;
	}

	public long getDueDate() {
		return dueDate;
	}

	public void setDueDate(long dueDate) {
		this.dueDate = dueDate;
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
