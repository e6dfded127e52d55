package app.core.settings.ads;
public final class AdSettings {}
