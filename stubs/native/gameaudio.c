/*
 * Stand-in for libgameaudio, the game's native audio engine (a device: on a phone it decodes
 * samples and mixes voices to the speaker). This stand-in makes no sound. It keeps the engine's
 * tables: load copies a RIFF/WAVE PCM file and returns a sample id (0 for anything else), a play
 * makes a voice that lasts as long as the sample's PCM takes at its byte rate (or until stopped,
 * or for ever when looping), pause holds the voice's clock, stop ends it, unload frees the sample.
 * Plain C and POSIX: builds with gcc on x86 and Arm. JNI names match the native declarations of
 * com.brinovik.brinovik.FastAudioPlayer and com.brinovik.brinovik.audio.AAudioMediaPlayer.
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define MAX_SAMPLES 1024
#define MAX_VOICES 1024

typedef struct {
    int id;             /* 0 = free slot */
    unsigned char *pcm;
    int pcm_bytes;
    int byte_rate;
} sample_t;

typedef struct {
    int id;             /* 0 = free slot */
    int sample;
    int64_t start_ns;
    int64_t duration_ns;
    int64_t paused_at_ns; /* -1 = running */
    int loop;
    float volume;
} voice_t;

static sample_t samples[MAX_SAMPLES];
static voice_t voices[MAX_VOICES];
static int next_sample_id = 1;
static int next_voice_id = 1;
static pthread_mutex_t table_lock = PTHREAD_MUTEX_INITIALIZER;

static int64_t now_ns(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return (int64_t) ts.tv_sec * 1000000000LL + ts.tv_nsec;
}

static uint32_t le32(const unsigned char *p) {
    return (uint32_t) p[0] | ((uint32_t) p[1] << 8) | ((uint32_t) p[2] << 16) | ((uint32_t) p[3] << 24);
}

static sample_t *find_sample(int id) {
    if (id <= 0) return NULL;
    for (int i = 0; i < MAX_SAMPLES; i++) {
        if (samples[i].id == id) return &samples[i];
    }
    return NULL;
}

/* Ends the voice once its time is over; returns it only while it exists. Caller holds the lock. */
static voice_t *find_voice(int id) {
    if (id <= 0) return NULL;
    for (int i = 0; i < MAX_VOICES; i++) {
        voice_t *v = &voices[i];
        if (v->id != id) continue;
        if (!v->loop && v->paused_at_ns < 0 && now_ns() - v->start_ns >= v->duration_ns) {
            v->id = 0;
            return NULL;
        }
        return v;
    }
    return NULL;
}

static int load_sample(JNIEnv *env, jobject buffer, jint length) {
    const unsigned char *data = buffer ? (*env)->GetDirectBufferAddress(env, buffer) : NULL;
    if (data == NULL || length < 12) return 0;
    if ((*env)->GetDirectBufferCapacity(env, buffer) < length) return 0;
    if (memcmp(data, "RIFF", 4) != 0 || memcmp(data + 8, "WAVE", 4) != 0) return 0;
    int byte_rate = 0;
    const unsigned char *pcm = NULL;
    uint32_t pcm_bytes = 0;
    uint32_t pos = 12;
    while (pos + 8 <= (uint32_t) length) {
        uint32_t size = le32(data + pos + 4);
        const unsigned char *body = data + pos + 8;
        uint32_t avail = (uint32_t) length - pos - 8;
        if (memcmp(data + pos, "fmt ", 4) == 0 && size >= 16 && avail >= 16) {
            byte_rate = (int) le32(body + 8);
        } else if (memcmp(data + pos, "data", 4) == 0) {
            pcm = body;
            pcm_bytes = size < avail ? size : avail;
            break;
        }
        if (size > avail) break;
        pos += 8 + size + (size & 1);
    }
    if (pcm == NULL || pcm_bytes == 0 || byte_rate <= 0) return 0;

    pthread_mutex_lock(&table_lock);
    int id = 0;
    for (int i = 0; i < MAX_SAMPLES; i++) {
        if (samples[i].id != 0) continue;
        unsigned char *copy = malloc(pcm_bytes);
        if (copy == NULL) break;
        memcpy(copy, pcm, pcm_bytes);
        id = next_sample_id++;
        samples[i].id = id;
        samples[i].pcm = copy;
        samples[i].pcm_bytes = (int) pcm_bytes;
        samples[i].byte_rate = byte_rate;
        break;
    }
    pthread_mutex_unlock(&table_lock);
    return id;
}

static void unload_sample(int id) {
    pthread_mutex_lock(&table_lock);
    sample_t *s = find_sample(id);
    if (s != NULL) {
        /* Its voices end with it. */
        for (int i = 0; i < MAX_VOICES; i++) {
            if (voices[i].id != 0 && voices[i].sample == id) voices[i].id = 0;
        }
        free(s->pcm);
        memset(s, 0, sizeof(*s));
    }
    pthread_mutex_unlock(&table_lock);
}

static int play_sample(int sample, float volume, int loop) {
    pthread_mutex_lock(&table_lock);
    int id = 0;
    sample_t *s = find_sample(sample);
    if (s != NULL) {
        for (int i = 0; i < MAX_VOICES; i++) {
            /* find_voice frees a slot whose voice has ended. */
            if (voices[i].id != 0 && find_voice(voices[i].id) != NULL) continue;
            id = next_voice_id++;
            voices[i].id = id;
            voices[i].sample = sample;
            voices[i].start_ns = now_ns();
            voices[i].duration_ns = (int64_t) s->pcm_bytes * 1000000000LL / s->byte_rate;
            voices[i].paused_at_ns = -1;
            voices[i].loop = loop;
            voices[i].volume = volume;
            break;
        }
    }
    pthread_mutex_unlock(&table_lock);
    return id;
}

static void stop_voice(int id) {
    pthread_mutex_lock(&table_lock);
    voice_t *v = find_voice(id);
    if (v != NULL) v->id = 0;
    pthread_mutex_unlock(&table_lock);
}

static void pause_voice(int id, int paused) {
    pthread_mutex_lock(&table_lock);
    voice_t *v = find_voice(id);
    if (v != NULL) {
        if (paused && v->paused_at_ns < 0) {
            v->paused_at_ns = now_ns();
        } else if (!paused && v->paused_at_ns >= 0) {
            v->start_ns += now_ns() - v->paused_at_ns;
            v->paused_at_ns = -1;
        }
    }
    pthread_mutex_unlock(&table_lock);
}

/* Playing: exists, not ended and not paused. */
static int voice_playing(int id) {
    pthread_mutex_lock(&table_lock);
    voice_t *v = find_voice(id);
    int playing = v != NULL && v->paused_at_ns < 0;
    pthread_mutex_unlock(&table_lock);
    return playing;
}

static void set_volume(int id, float volume) {
    pthread_mutex_lock(&table_lock);
    voice_t *v = find_voice(id);
    if (v != NULL) v->volume = volume;
    pthread_mutex_unlock(&table_lock);
}

/* com.brinovik.brinovik.FastAudioPlayer */

JNIEXPORT jboolean JNICALL Java_com_brinovik_brinovik_FastAudioPlayer_nativeStart(JNIEnv *env, jclass cls) {
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_brinovik_brinovik_FastAudioPlayer_nativeLoadSample(JNIEnv *env, jclass cls, jobject bytes, jint length) {
    return load_sample(env, bytes, length);
}

JNIEXPORT jint JNICALL Java_com_brinovik_brinovik_FastAudioPlayer_nativeGetSamplePcmBytes(JNIEnv *env, jclass cls, jint sample) {
    pthread_mutex_lock(&table_lock);
    sample_t *s = find_sample(sample);
    int bytes = s != NULL ? s->pcm_bytes : 0;
    pthread_mutex_unlock(&table_lock);
    return bytes;
}

JNIEXPORT void JNICALL Java_com_brinovik_brinovik_FastAudioPlayer_nativeUnloadSample(JNIEnv *env, jclass cls, jint sample) {
    unload_sample(sample);
}

JNIEXPORT jint JNICALL Java_com_brinovik_brinovik_FastAudioPlayer_nativePlaySample(JNIEnv *env, jclass cls, jint sample, jfloat x, jfloat y, jfloat z, jboolean retainHandle) {
    return play_sample(sample, z, 0);
}

JNIEXPORT void JNICALL Java_com_brinovik_brinovik_FastAudioPlayer_nativeStopVoice(JNIEnv *env, jclass cls, jint voice) {
    stop_voice(voice);
}

JNIEXPORT jboolean JNICALL Java_com_brinovik_brinovik_FastAudioPlayer_nativeIsVoicePlaying(JNIEnv *env, jclass cls, jint voice) {
    return voice_playing(voice) ? JNI_TRUE : JNI_FALSE;
}

/* com.brinovik.brinovik.audio.AAudioMediaPlayer */

JNIEXPORT jint JNICALL Java_com_brinovik_brinovik_audio_AAudioMediaPlayer_nativeLoadSampleAsync(JNIEnv *env, jclass cls, jobject buffer, jint dataSize) {
    return load_sample(env, buffer, dataSize);
}

JNIEXPORT void JNICALL Java_com_brinovik_brinovik_audio_AAudioMediaPlayer_nativeUnloadSample(JNIEnv *env, jclass cls, jint sampleId) {
    unload_sample(sampleId);
}

JNIEXPORT jint JNICALL Java_com_brinovik_brinovik_audio_AAudioMediaPlayer_nativePlaySample(JNIEnv *env, jclass cls, jint sampleId, jfloat volume, jfloat rate, jfloat pan, jboolean loop) {
    return play_sample(sampleId, volume, loop ? 1 : 0);
}

JNIEXPORT void JNICALL Java_com_brinovik_brinovik_audio_AAudioMediaPlayer_nativeStopVoice(JNIEnv *env, jclass cls, jint voiceId) {
    stop_voice(voiceId);
}

JNIEXPORT void JNICALL Java_com_brinovik_brinovik_audio_AAudioMediaPlayer_nativePauseVoice(JNIEnv *env, jclass cls, jint voiceId, jboolean paused) {
    pause_voice(voiceId, paused ? 1 : 0);
}

JNIEXPORT void JNICALL Java_com_brinovik_brinovik_audio_AAudioMediaPlayer_nativeSetVoiceVolume(JNIEnv *env, jclass cls, jint voiceId, jfloat volume, jfloat rate) {
    set_volume(voiceId, volume);
}

JNIEXPORT jboolean JNICALL Java_com_brinovik_brinovik_audio_AAudioMediaPlayer_nativeIsVoicePlaying(JNIEnv *env, jclass cls, jint voiceId) {
    return voice_playing(voiceId) ? JNI_TRUE : JNI_FALSE;
}
