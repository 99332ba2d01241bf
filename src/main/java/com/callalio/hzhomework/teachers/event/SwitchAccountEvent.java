package com.callalio.hzhomework.teachers.event;

//空的实体类

//切换账号：收到后页面关闭
public class SwitchAccountEvent {

}
