package com.callalio.hzhomework.teachers.event;

//空的实体类

// Posted when a video has joined the teacher's list without an upload (the server already held the file); the list is loaded again.
public class VideoAddedEvent {

}
