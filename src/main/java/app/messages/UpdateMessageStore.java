package app.messages;
public class UpdateMessageStore {}
