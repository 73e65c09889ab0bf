/*
 * Downloads a numbered set of mp3 files (the verses of one surah for a chosen reciter, or a single
 * dua file named by path) into the app's external files folder, using a fixed number of worker
 * thread slots. The constructor marks every audio id Pending, and startThreads fills the slots.
 * Each worker reports to onFinishDownloading, which moves to the UI thread, records Ready or
 * Failure, tells the listener and reuses the same slot for the next Pending id. A file already on
 * disk is reported as Ready without a request. A forced stopThreads blocks any further starts.
 */
package co.raldevex.qiblacompassarabic.tool;

import android.app.Activity;
import android.util.Log;

import co.raldevex.qiblacompassarabic.model.AudioInfo;
import co.raldevex.qiblacompassarabic.model.AudioStatus;
import co.raldevex.qiblacompassarabic.model.QuranPageType;
import co.raldevex.qiblacompassarabic.model.SurahReciterEnum;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class DownloaderThreadManager {

    /**
     * Receives every finished AudioInfo on the UI thread, whether it was downloaded, failed or was
     * already on disk; its status is set before the call.
     */
    public interface IListener {
        void onInformFinishDownloading(AudioInfo audio);
    }

    private final String VERSICLE_URL = "https://alim-quran.s3.amazonaws.com/recitation/Alafasy_128kbps";
    private final String BASE_VERSICLE_SAVED_PATH = "/Versicles/.Audios";
    private final String BASE_DUA_SAVED_PATH = "/.Duas/.Audios";
    private final String REMOTE_DUA_FOLDER_NAME = "/duas";
    private final String READER_1 = "01";
    private final String FILE_POSTFIX = ".mp3";

    /**
     * One entry per slot; slot threadId - 1 holds the latest thread started there, which is the
     * only one stopThreads can interrupt.
     */
    private DownloaderThread[] threadList;
    /**
     * Status per audio, indexed by audioId - 1 because audio ids run from 1 to maxAudioCount; the
     * first Pending entry is what gets handed out next.
     */
    private AudioStatus[] downloadingStatus;
    private QuranPageType quranPageType;
    private Activity activity;
    private IListener listener;
    private int threadCount;
    private int maxAudioCount;
    /**
     * In surah mode this is appended to the reciter folder and to the remote base URL; in dua mode
     * it is the file name itself.
     */
    private String path;
    private boolean isManagerStopped;
    private SurahReciterEnum reciter;
    /**
     * Used in place of path when building URLs for the two reciters handled specially in
     * startNewThread.
     */
    private String zerolessPath;
    private Map<SurahReciterEnum, String> versicleUrlMap = new HashMap<>();
    private Map<SurahReciterEnum, String> reciterSoundSavedFolder = new HashMap<>();

    public DownloaderThreadManager(Activity activity, DownloaderThreadManager.IListener iListener, String _path
            , int _threadCount, int _maxAudioCount, QuranPageType _quranPageType, SurahReciterEnum _reciter, String _zerolessPath) {
        this.activity = activity;
        listener = iListener;
        path = _path;
        threadCount = _threadCount;
        maxAudioCount = _maxAudioCount;
        quranPageType = _quranPageType;
        reciter = _reciter;
        zerolessPath = _zerolessPath;
        isManagerStopped = false;

        threadList = new DownloaderThread[_threadCount];
        downloadingStatus = new AudioStatus[_maxAudioCount];
        for (int i = 0; i < _maxAudioCount; i++)
            downloadingStatus[i] = AudioStatus.Pending;

        // Only surah mode removes the old folder and fills the reciter maps; otherwise both maps
        // stay empty and every lookup falls back to the defaults.
        if (quranPageType == QuranPageType.SURAH_TYPE) {
            checkOldPathExists();
            prepareVersicleSoundMaps();
        }
    }

    /**
     * Starts one worker per slot, with thread id and audio id both counting from 1. For example,
     * threadCount 3 and maxAudioCount 2 start audios 1 and 2 in slots 1 and 2 and leave slot 3
     * unused.
     */
    public void startThreads() {
        int audioId = 0;

        for (int i = 0; i < threadCount; i++) {
            if (audioId == maxAudioCount)
                break;
            audioId++;
            startNewThread(audioId, audioId);
        }
    }

    /**
     * Returns the zero-based index of the first Pending entry, or -1 when none is left; callers
     * add 1 to turn it into an audio id.
     */
    private int findNextAudioIndexForDownloading() {
        for (int i = 0; i < downloadingStatus.length; i++) {
            if (downloadingStatus[i] == AudioStatus.Pending)
                return i;
        }
        return -1;
    }

    /**
     * Only a forced stop sets isManagerStopped, which makes startNewThread refuse new work.
     * Without it, a worker that still reports can start the next Pending audio.
     */
    public void stopThreads(boolean isForceStop) {
        if (isForceStop)
            isManagerStopped = true;

        for (int i = 0; i < threadList.length; i++) {
            if (threadList[i] != null)
                threadList[i].interrupt();
        }
    }

    /**
     * Called from a worker thread, or directly from startNewThread for a file already on disk.
     * Posting to the UI thread keeps status updates, listener calls and the chaining to the next
     * audio on one thread. If the caller is already on the UI thread, runOnUiThread runs the block
     * at once, so a run of files already on disk chains synchronously.
     */
    public void onFinishDownloading(int threadId, int audioId, boolean succeed, AudioInfo audio) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (audioId <= downloadingStatus.length) {
                    if (succeed)
                        downloadingStatus[audioId - 1] = AudioStatus.Ready;
                    else
                        downloadingStatus[audioId - 1] = AudioStatus.Failure;
                }
                audio.setStatus(downloadingStatus[audioId - 1]);
                performOnFinishDownloading(audio);

                // The finished slot is reused for the lowest Pending id. For example, if audio 1
                // finishes in slot 1 while audios 2 and 3 are Downloading, index 3 is found and
                // slot 1 starts audio 4.
                int nextId = findNextAudioIndexForDownloading();
                if (nextId != -1) {
                    startNewThread(threadId, nextId + 1);
                }
            }
        });
    }

    private void performOnFinishDownloading(AudioInfo audio) {
        if (listener != null)
            listener.onInformFinishDownloading(audio);
    }

    /**
     * Zero-pads the id to three digits: 7 gives "007", 42 gives "042" and 123 gives "123". An id
     * of 0 or less, or of 1000 and up, gives null.
     */
    private String getAudioNameFromId(int id) {
        if (id <= 0) {
            return null;
        } else if (id < 10) {
            return "00" + id;
        } else if (id < 100) {
            return "0" + id;
        } else if (id < 1000) {
            return id + "";
        } else
            return null;
    }

    /**
     * Builds the same folder as startNewThread and treats the set as complete when that folder
     * holds at least maxAudioCount entries of any name.
     */
    public boolean allVersicleSoundsAreDownloaded() {
        String surahSavedFolder = "/iQibla/.Duas/.Audios/" + path;
        if (quranPageType != QuranPageType.DUA_TYPE) {
            surahSavedFolder = "/iQibla/Versicles/.Audios/" + (reciter != null ? reciterSoundSavedFolder.getOrDefault(reciter, READER_1) : READER_1) + path;
        }
        File soundFile = new File(activity.getExternalFilesDir(""), surahSavedFolder);
        if (soundFile.exists()) {
            File[] cacheFiles = soundFile.listFiles();
            if (cacheFiles != null)
                if (cacheFiles.length >= maxAudioCount)
                    return true;
        }
        return false;
    }

    /**
     * Resolves the local folder and file name for audioId. An existing file ends in an immediate
     * successful finish; otherwise the entry is marked Downloading, the remote URL is built and a
     * worker runs in slot threadId.
     */
    private void startNewThread(int threadId, int audioId) {

        if (isManagerStopped)
            return;

        //check if file already downloaded
        String audioName;
        String surahSavedFolder;
        if (quranPageType == QuranPageType.DUA_TYPE) {
            audioName = path;
            surahSavedFolder = "/iQibla/.Duas/.Audios/" + path;
        } else {
            audioName = getAudioNameFromId(audioId);
            // Falls back to the READER_1 folder when the reciter is null or has no entry in the
            // map.
            surahSavedFolder = "/iQibla/Versicles/.Audios/" + (reciter != null ? reciterSoundSavedFolder.getOrDefault(reciter, READER_1) : READER_1) + path;
        }

        // This is the same folder/name.mp3 layout the worker writes to, so a finished download is
        // found here next time.
        File f = new File(activity.getExternalFilesDir(""), surahSavedFolder + "/" + audioName + ".mp3");
        if (f.exists()) {
            // Set before onFinishDownloading so that this id is no longer Pending and cannot be
            // handed out again while the posted block waits to run.
            downloadingStatus[audioId - 1] = AudioStatus.Ready;
            //invoke downloaded
            String destinationPath = surahSavedFolder + "/" + audioName + ".mp3";
            AudioInfo audio = new AudioInfo(audioId, audioName, surahSavedFolder, destinationPath);
            onFinishDownloading(threadId, audioId, true, audio);
            return;
        }

        // The entry must leave Pending before the thread starts, or another finishing worker could
        // pick the same id.
        downloadingStatus[audioId - 1] = AudioStatus.Downloading;
        // This local hides the path field, which is why the URL below reads the field through
        // this.path.
        String path = surahSavedFolder;
        String url;
        if (quranPageType == QuranPageType.DUA_TYPE)
            url = "https://resources.example" + REMOTE_DUA_FOLDER_NAME + "/" + audioName + FILE_POSTFIX;
        else {
            String remoteUrl = VERSICLE_URL;
            if (reciter != null)
                remoteUrl = versicleUrlMap.getOrDefault(reciter, VERSICLE_URL);
            // These two reciters' files are named by zerolessPath and the raw id, so audio 7 gives
            // remoteUrl + zerolessPath + "_7.mp3". Every other reciter gets remoteUrl + path +
            // "007.mp3".
            if (reciter == SurahReciterEnum.OSMAN_SAHIN || reciter == SurahReciterEnum.DAVUT_KAYA)
                url = remoteUrl + zerolessPath + "_" + audioId + FILE_POSTFIX;
            else
                url = remoteUrl + this.path + audioName + FILE_POSTFIX;
        }
        DownloaderThread downloaderThread = new DownloaderThread(this, threadId, url, audioId, audioName, path);
        // Overwrites the slot, so only the newest thread per slot is kept for interruption.
        threadList[threadId - 1] = downloaderThread;
        downloaderThread.start();
    }

    /**
     * Removes the whole Versicles/Audios tree if it is present. Every path this class reads or
     * writes uses ".Audios" instead.
     */
    private void checkOldPathExists() {
        File mainCacheDirectory = new File(activity.getExternalFilesDir(""), "/iQibla/Versicles/Audios");
        if (mainCacheDirectory.exists())
            deleteRecursive(mainCacheDirectory);
    }

    /**
     * Children are deleted first, because File.delete does not remove a non-empty directory.
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    /**
     * Affects only threads started afterwards, since the folder and URL are resolved in
     * startNewThread.
     */
    public void setReciter(SurahReciterEnum _reciter) {
        reciter = _reciter;
    }

    /**
     * Downloads one URL into destinationPath/audioName.mp3, then reports to the manager, with
     * isDownloaded showing whether the file was written.
     */
    public class DownloaderThread extends Thread implements Runnable {

        private DownloaderThreadManager manager;
        private int threadId;
        private String url;
        private int audioId;
        private String audioName;
        private String destinationPath;

        public DownloaderThread(DownloaderThreadManager _manager
                , int _threadId, String _url, int _audioId, String _audioName, String _destinationPath) {
            manager = _manager;
            url = _url;
            threadId = _threadId;
            audioId = _audioId;
            audioName = _audioName;
            destinationPath = _destinationPath;
        }

        @Override
        public void run() {
            Log.e("DownloaderThraed", "Run is started with " + threadId);
            boolean isDownloaded = false;
            try {
                File f = new File(activity.getExternalFilesDir(""), destinationPath);
                // Creates the whole folder chain so that FileOutputStream can open the target
                // file.
                if (!f.exists())
                    f.mkdirs();

                String fullFileDestinaion = destinationPath + "/" + audioName + FILE_POSTFIX;
                File fullFile = new File(activity.getExternalFilesDir(""), fullFileDestinaion);
                URL downloadURL;
                DataInputStream in = null;
                DataOutputStream out = null;
                try {
                    Log.e("DownloaderThraed", "T" + threadId + ": download started..");

                    downloadURL = new URL(url);
                    // getContentLength and openStream each open their own connection. A length of
                    // 0 or -1 (unknown) skips the write, and the download is reported as failed.
                    int length = downloadURL.openConnection().getContentLength();
                    if (length > 0) {
                        in = new DataInputStream(downloadURL.openStream());
                        // The whole body goes into one buffer of the advertised size, so a stream
                        // that ends early makes readFully throw, which lands in the IOException
                        // branch.
                        byte[] buffer = new byte[length];
                        in.readFully(buffer);
                        in.close();

                        out = new DataOutputStream(new FileOutputStream(fullFile));
                        out.write(buffer);
                        out.flush();
                        out.close();
                        isDownloaded = true;
                    }

                } catch (IOException e) {
                    // Removes any partial file so that the existence check in startNewThread does
                    // not later take it for a finished download.
                    Log.e("DownloaderThraed", "T" + threadId + ": io exception occured-" + e.getMessage());
                    f = new File(activity.getExternalFilesDir(""), destinationPath + "/" + audioName + FILE_POSTFIX);
                    if (f.exists())
                        f.delete();
                } finally {
                    // Closes again only for the path where an exception skipped the close calls
                    // above.
                    try {
                        if (in != null)
                            in.close();
                    } catch (IOException ignored) {
                    }
                    try {
                        if (out != null)
                            out.close();
                    } catch (IOException ignored) {
                    }
                }
                Log.e("DownloaderThraed", "T" + threadId + ": download finished..");
                AudioInfo audio = new AudioInfo(audioId, audioName, destinationPath, fullFileDestinaion);
                // Reports success or failure on this same thread id, which lets the manager reuse
                // the slot.
                manager.onFinishDownloading(threadId, audioId, isDownloaded, audio);
                sleep(10);
            } catch (InterruptedException e) {
                Log.e("DownloaderThraed", "T" + threadId + ": interrupted-" + e.getMessage());
                // Same cleanup when interrupted, unless the download had already completed.
                File f = new File(activity.getExternalFilesDir(""), destinationPath + "/" + audioName + FILE_POSTFIX);
                if (!isDownloaded && f.exists())
                    f.delete();
            }
        }
    }

    /**
     * Pairs each reciter with a remote base URL and a local folder name. A reciter missing from a
     * map falls back to VERSICLE_URL and READER_1.
     */
    private void prepareVersicleSoundMaps() {
        versicleUrlMap.put(SurahReciterEnum.AL_AFASY, VERSICLE_URL);
        versicleUrlMap.put(SurahReciterEnum.FARES_ABBAD, "https://alim-quran.s3.amazonaws.com/recitation/Fares_Abbad_64kbps");
        versicleUrlMap.put(SurahReciterEnum.AL_AJAMY, "https://alim-quran.s3.amazonaws.com/recitation/ahmed_ibn_ali_al_ajamy_128kbps");
        versicleUrlMap.put(SurahReciterEnum.AL_QASIM, "https://alim-quran.s3.amazonaws.com/recitation/Muhsin_Al_Qasim_192kbps");
        versicleUrlMap.put(SurahReciterEnum.AL_QATAMI, "https://alim-quran.s3.amazonaws.com/recitation/Nasser_Alqatami_128kbps");
        versicleUrlMap.put(SurahReciterEnum.ALI_JABER, "https://alim-quran.s3.amazonaws.com/recitation/Ali_Jaber_64kbps");
        versicleUrlMap.put(SurahReciterEnum.MUHAMMAD_JIBREEL, "https://alim-quran.s3.amazonaws.com/recitation/Muhammad_Jibreel_64kbps");
        versicleUrlMap.put(SurahReciterEnum.ASH_SHAATREE, "https://alim-quran.s3.amazonaws.com/recitation/Abu_Bakr_Ash-Shaatree_128kbps");
        versicleUrlMap.put(SurahReciterEnum.ABDULBASIT_MURATTAL, "https://alim-quran.s3.amazonaws.com/recitation/Abdul_Basit_Murattal_192kbps");
        versicleUrlMap.put(SurahReciterEnum.OSMAN_SAHIN, "https://webdosya.diyanet.gov.tr/kuran/kuranikerim/Sound/ar_osmanSahin");
        versicleUrlMap.put(SurahReciterEnum.DAVUT_KAYA, "https://webdosya.diyanet.gov.tr/kuran/kuranikerim/Sound/ar_davutkaya");

        // Separate folder names keep each reciter's files apart under Versicles/.Audios. The first
        // entry reuses the READER_1 value, so it shares the fallback folder.
        reciterSoundSavedFolder.put(SurahReciterEnum.AL_AFASY, "01");
        reciterSoundSavedFolder.put(SurahReciterEnum.FARES_ABBAD, "fares_abbad");
        reciterSoundSavedFolder.put(SurahReciterEnum.AL_AJAMY, "al_ajamy");
        reciterSoundSavedFolder.put(SurahReciterEnum.AL_QASIM, "al_qasim");
        reciterSoundSavedFolder.put(SurahReciterEnum.AL_QATAMI, "al_qatami");
        reciterSoundSavedFolder.put(SurahReciterEnum.ALI_JABER, "ali_jaber");
        reciterSoundSavedFolder.put(SurahReciterEnum.MUHAMMAD_JIBREEL, "muhammed_jibreel");
        reciterSoundSavedFolder.put(SurahReciterEnum.ASH_SHAATREE, "ash_shaatree");
        reciterSoundSavedFolder.put(SurahReciterEnum.ABDULBASIT_MURATTAL, "abdulbasit_murattal");
        reciterSoundSavedFolder.put(SurahReciterEnum.OSMAN_SAHIN, "osman_sahin");
        reciterSoundSavedFolder.put(SurahReciterEnum.DAVUT_KAYA, "davut_kaya");
    }

}
