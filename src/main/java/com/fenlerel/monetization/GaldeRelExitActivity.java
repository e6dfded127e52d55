package com.fenlerel.monetization;

/**
 * A distinct class so that GaldeRelFragment can detect it and show a close icon instead of the
 * default navigation icon.
 */
public class GaldeRelExitActivity extends GaldeRelActivity
{
}
