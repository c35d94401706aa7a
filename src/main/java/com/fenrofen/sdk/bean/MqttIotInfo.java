/*
 * Another connection-parameter holder, all Strings with plain accessors. Unlike MqttInfo, it
 * carries identity as iotId plus iotToken, has a subscribe topic but no publish topic, and holds
 * crtUrls instead of a certificate string. Nothing is validated, and every field is null until its
 * setter runs.
 */
package com.fenrofen.sdk.bean;

import java.io.Serializable;

public class MqttIotInfo implements Serializable {
    private String iotVersion;
    private String host;
    /**
     * port and keepalive stay Strings, so parsing them and handling non-numeric or null text falls
     * to the caller.
     */
    private String port;
    private String clientId;
    private String iotId;
    private String iotToken;
    private String keepalive;
    private String protocol;
    private String subTopic;
    /**
     * crtUrls is a single String despite its plural name, and this class does not split it into
     * separate entries.
     */
    private String crtUrls;

    public String getIotVersion() {
        return iotVersion;
    }

    public void setIotVersion(String iotVersion) {
        this.iotVersion = iotVersion;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getIotToken() {
        return iotToken;
    }

    public void setIotToken(String iotToken) {
        this.iotToken = iotToken;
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

    public String getCrtUrls() {
        return crtUrls;
    }

    public void setCrtUrls(String crtUrls) {
        this.crtUrls = crtUrls;
    }
}
