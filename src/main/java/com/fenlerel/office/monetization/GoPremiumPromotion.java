package com.fenlerel.office.monetization;
public class GoPremiumPromotion {}
