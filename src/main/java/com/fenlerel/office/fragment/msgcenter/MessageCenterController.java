package com.fenlerel.office.fragment.msgcenter;
public class MessageCenterController {}
