/*
 * Pitch of 16-bit mono samples by the McLeod pitch method: normalised square difference
 * function (NSDF), key maxima between positive-going and negative-going zero crossings, the first
 * key maximum at or above K times the highest, refined by parabolic interpolation.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>

#define K 0.9
#define MIN_CLARITY 0.5
#define MIN_RMS 50.0
#define MIN_HZ 50

/* Pitch in Hz, or 0 for silence or no clear pitch. */
static double mpm_pitch(const jshort *x, int n, int sr) {
    int max_tau = sr / MIN_HZ, tau, j, best = -1;
    double energy = 0, m, highest = 0, *nsdf;
    if (max_tau > n - 1) max_tau = n - 1;
    if (max_tau < 3) return 0;
    for (j = 0; j < n; j++) energy += (double) x[j] * x[j];
    if (sqrt(energy / n) < MIN_RMS) return 0;
    nsdf = malloc((max_tau + 1) * sizeof(double));
    if (!nsdf) return 0;
    /* m(tau) = sum of x[j]^2 + x[j+tau]^2 over the overlap, updated as the overlap shrinks. */
    m = 2 * energy;
    for (tau = 0; tau <= max_tau; tau++) {
        double r = 0;
        if (tau > 0) m -= (double) x[tau - 1] * x[tau - 1] + (double) x[n - tau] * x[n - tau];
        for (j = 0; j < n - tau; j++) r += (double) x[j] * x[j + tau];
        nsdf[tau] = m > 0 ? 2 * r / m : 0;
    }
    /* Key maxima: the highest point of each positive lobe after the first negative one. */
    int keys[256], nkeys = 0, cur = -1;
    tau = 1;
    while (tau <= max_tau && nsdf[tau] > 0) tau++;
    for (; tau <= max_tau; tau++) {
        if (nsdf[tau] > 0 && nsdf[tau - 1] <= 0) cur = tau;
        else if (cur >= 0 && nsdf[tau] <= 0) {
            if (nkeys < 256) keys[nkeys++] = cur;
            cur = -1;
        }
        if (cur >= 0 && nsdf[tau] > nsdf[cur]) cur = tau;
    }
    if (cur >= 0 && nkeys < 256) keys[nkeys++] = cur;
    for (j = 0; j < nkeys; j++) if (nsdf[keys[j]] > highest) highest = nsdf[keys[j]];
    for (j = 0; j < nkeys; j++) {
        if (nsdf[keys[j]] >= K * highest) {
            best = keys[j];
            break;
        }
    }
    double period = 0;
    if (best > 0 && nsdf[best] >= MIN_CLARITY) {
        period = best;
        if (best < max_tau) {
            double a = nsdf[best - 1], b = nsdf[best], c = nsdf[best + 1], den = a - 2 * b + c;
            if (den != 0) period += 0.5 * (a - c) / den;
        }
    }
    free(nsdf);
    return period > 0 ? sr / period : 0;
}

JNIEXPORT jdouble JNICALL
Java_com_talvivio_talvivio_kbdwry_util_RecordPlayThread_get_1pitch_1from_1short(
        JNIEnv *env, jobject thiz, jshortArray data, jint sampleRate) {
    (void) thiz;
    if (data == NULL || sampleRate <= 0) return 0;
    jsize n = (*env)->GetArrayLength(env, data);
    jshort *x = (*env)->GetShortArrayElements(env, data, NULL);
    if (x == NULL) return 0;
    double pitch = mpm_pitch(x, n, sampleRate);
    (*env)->ReleaseShortArrayElements(env, data, x, JNI_ABORT);
    return pitch;
}
