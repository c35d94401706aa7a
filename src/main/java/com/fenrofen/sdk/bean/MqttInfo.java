/*
 * Carries one MQTT connection's parameters, all Strings behind plain getters and setters: where to
 * connect, how to authenticate, and which topics to subscribe and publish on. No field is
 * validated or defaulted, so every value is null until its setter runs.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class MqttInfo implements Serializable {
    private String hostname;
    /**
     * port, tlsport and keepalive are Strings, so a caller must parse them before use and handle
     * null or non-numeric text itself.
     */
    private String port;
    private String tlsport;
    /**
     * cacert is held as an opaque string; this class does not load or check it.
     */
    private String cacert;
    private String username;
    /**
     * password and iotSecret are ordinary, non-transient fields, so Java serialization writes them
     * along with the other fields.
     */
    private String password;
    private String clientid;
    private String keepalive;
    private String protocol;
    /**
     * subTopic and pubTopic are independent, so setting one leaves the other null.
     */
    private String subTopic;
    private String pubTopic;
    private String iotSecret;
    private String productKey;
    private String deviceName;

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getTlsport() {
        return tlsport;
    }

    public void setTlsport(String tlsport) {
        this.tlsport = tlsport;
    }

    public String getCacert() {
        return cacert;
    }

    public void setCacert(String cacert) {
        this.cacert = cacert;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getClientid() {
        return clientid;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public String getKeepalive() {
        return keepalive;
    }

    public void setKeepalive(String keepalive) {
        this.keepalive = keepalive;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getSubTopic() {
        return subTopic;
    }

    public void setSubTopic(String subTopic) {
        this.subTopic = subTopic;
    }

    public String getPubTopic() {
        return pubTopic;
    }

    public void setPubTopic(String pubTopic) {
        this.pubTopic = pubTopic;
    }

    public String getIotSecret() {
        return iotSecret;
    }

    public void setIotSecret(String iotSecret) {
        this.iotSecret = iotSecret;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
