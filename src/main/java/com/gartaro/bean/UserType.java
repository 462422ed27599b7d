package com.gartaro.bean;

/**
 * Built-in defaults use negative codes, real users positive ones.
 */
public interface UserType {
    //默认登陆者
    int DEFAULT_LOGIN_USER = -1;

    //默认非登陆用户
    int DEFAULT_USER = -2;

    //非登陆的本地用户
    int LOCAL_USER = 1;

    //联系人
    int CONTACT_USER = 2;

    //登陆用户的联系人
    int LOGIN_USER = 3;
}
