package com.callalio.hzhomework.teachers.event;

//空的实体类

// 收件箱列表刷新，未读数随之更新
public class NoticeListRefreshEvent {

}
