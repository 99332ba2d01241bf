/*
 * Carries the user name, password, user type and client code that are submitted at login. It is
 * either built empty and filled through setters, or filled at once by the four-argument
 * constructor.
 */
package com.callalio.hzhomework.teachers.bean;

/**
 * 登录提交数据
 */

public class LoginModel {

    private String UserName;
    private String UserPassword;
    private int UserType;
    private int Client;

    /**
     * Leaves both strings null and both ints 0 until the setters run.
     */
    public LoginModel() {
    }

    public int getClient() {
        return Client;
    }

    public void setClient(int Client) {
        this.Client = Client;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getUserPassword() {
        return UserPassword;
    }

    public void setUserPassword(String UserPassword) {
        this.UserPassword = UserPassword;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int UserType) {
        this.UserType = UserType;
    }

    /**
     * The parameters are lowercase and the fields capitalized, so the names do not clash and no
     * this prefix is needed.
     */
    public LoginModel(String userName, String userPassword, int userType, int client) {
        UserName = userName;
        UserPassword = userPassword;
        UserType = userType;
        Client = client;
    }
}
