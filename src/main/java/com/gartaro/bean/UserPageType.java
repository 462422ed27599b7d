package com.gartaro.bean;

/**
 * Page codes 1 to 4.
 */
public interface UserPageType {
    int ShowInfo= 4;//显示，编辑默认用户
    int Insert = 1;//请进入登陆入表单界面
    int InsertLocal = 2;//请进入会员加入界面
    int Invitation = 3;//请进入会员邀请界面
}
