package app.core.premium;
public enum PremiumFeatures { AUTO_CONVERT }
