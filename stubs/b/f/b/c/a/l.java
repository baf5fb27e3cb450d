// Stand-in for Google Mobile Ads' AppOpenAd.AppOpenAdLoadCallback (obfuscated b.f.b.c.a.l): extended with no overrides.
package b.f.b.c.a;

public abstract class l {
}
