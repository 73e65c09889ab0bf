/*
 * Tracks the per-verse audio files of one surah or dua while a DownloaderThreadManager fetches
 * them, and lets a player step through the files already downloaded. The thread manager reports
 * each finished file through onInformFinishDownloading, which stores it in audioList at audioId -
 * 1 and raises downloadedCount. The first, previous, next and last methods move currentAudioIndex
 * over that array and notify the listener. start launches the threads and rewinds to slot 0.
 * changeReciter stops the threads, marks held audio Pending, swaps the reciter and starts again.
 */
package co.raldevex.qiblacompassarabic.tool;

import android.app.Activity;

import co.raldevex.qiblacompassarabic.model.AudioInfo;
import co.raldevex.qiblacompassarabic.model.AudioStatus;
import co.raldevex.qiblacompassarabic.model.QuranPageType;
import co.raldevex.qiblacompassarabic.model.SurahReciterEnum;

public class SurahAudioManager implements DownloaderThreadManager.IListener {

	private Activity activity;
	private IListener listener;

	private AudioInfo[] audioList;
	private int currentAudioIndex;
	private int surahId;
	private SurahReciterEnum reciter;

	private int totalVersicleCount;
	private int downloadedCount;

	private DownloaderThreadManager threadManager;
	private boolean isStarted;

	public interface IListener {
		public void onDownloadedCountChanged(int downloadedCount,
				double percentage);

		public void onCurrentAudioChanged(AudioInfo currentAudio,
				int currentAudioIndex, double percentage);
	}

	public SurahAudioManager(Activity activity, IListener listener,
			int surahId, int plannedAudioCount, int isDua, String duaSuresPath,
			SurahReciterEnum sureReciter) {
		super();
		this.activity = activity;
		this.listener = listener;
		this.surahId = surahId;
		this.reciter = sureReciter;

		// isDua equal to 1 selects dua mode, where the threads read from duaSuresPath with no
		// reciter and no id folder; any other value builds the path from the zero-padded surah id
		// and passes on the reciter and "/" + surahId.
		QuranPageType pageType = QuranPageType.SURAH_TYPE;
		if (isDua == 1) {
			pageType = QuranPageType.DUA_TYPE;
		}

		this.audioList = new AudioInfo[plannedAudioCount];
		this.totalVersicleCount = this.audioList.length;
		this.downloadedCount = 0;

		// A single file gets one download thread; anything larger gets three.
		int threadCount = 1;

		if (plannedAudioCount > 1) {
			threadCount = 3;
		}

		if (pageType == QuranPageType.DUA_TYPE) {
			threadManager = new DownloaderThreadManager(activity, this,
					duaSuresPath, threadCount, plannedAudioCount, pageType,
					null, null);
		} else {
			threadManager = new DownloaderThreadManager(activity, this, "/"
					+ getStringFromId(surahId), threadCount, plannedAudioCount,
					pageType, sureReciter, "/" + surahId);
		}

	}

	public void start() {
		this.isStarted = true;
		this.threadManager.startThreads();
		this.currentAudioIndex = 0;
	}

	public void stop() {
		this.threadManager.stopThreads(true);
	}

	public boolean isStarted() {
		return isStarted;
	}

	public AudioInfo getCurrentAudio() {
		return this.audioList[currentAudioIndex];
	}

	public AudioInfo getNextAudio() {
		// The count limits how far playback can advance: with downloadedCount 3, index 2 returns
		// null. The null-slot check below still catches gaps, because downloadedCount counts
		// finished files, not a contiguous run from slot 0.
		if (currentAudioIndex >= downloadedCount - 1) {
			return null;
		}

		if (this.audioList.length <= currentAudioIndex + 1) {
			return null;
		}

		if (this.audioList[currentAudioIndex + 1] == null) {
			return null;
		}

		currentAudioIndex++;
		performOnCurrentAudioChanged();

		return getCurrentAudio();
	}

	public AudioInfo getPreviousAudio() {
		if (currentAudioIndex > 0) {
			currentAudioIndex--;
		} else {
			currentAudioIndex = 0;
		}

		performOnCurrentAudioChanged();

		return getCurrentAudio();
	}

	public AudioInfo getFirstAudio() {
		currentAudioIndex = 0;

		performOnCurrentAudioChanged();

		return getCurrentAudio();
	}

	public AudioInfo getLastAudio() {
		// Jumps to the final slot even if it is not downloaded yet, so the returned audio can be
		// null.
		currentAudioIndex = this.audioList.length - 1;

		performOnCurrentAudioChanged();

		return getCurrentAudio();
	}

	public int getCurrentAudioIndex() {
		return currentAudioIndex;
	}

	public void setCurrentAudioIndex(int currentAudioIndex) {
		if (currentAudioIndex >= 0 && currentAudioIndex < audioList.length) {
			this.currentAudioIndex = currentAudioIndex;
		}
	}

	private void performOnDownloadedCountChanged() {
		if (listener != null) {
			// Progress is a fraction, e.g. 5 of 20 verses gives 0.25; the cast avoids integer
			// division.
			listener.onDownloadedCountChanged(this.downloadedCount,
					(double) downloadedCount / totalVersicleCount);
		}
	}

	private void performOnCurrentAudioChanged() {
		if (listener != null) {
			listener.onCurrentAudioChanged(getCurrentAudio(), currentAudioIndex,
					(double) currentAudioIndex / totalVersicleCount);
		}
	}

	/**
	 * Pads the id to three digits for the folder name: 7 gives "007", 42 gives "042" and 114 gives
	 * "114". Ids of 0 or less, or 1000 and above, yield null.
	 */
	private String getStringFromId(int id) {
		if (id <= 0) {
			return null;
		}
		if (id < 10) {
			return "00" + id;
		}
		if (id < 100) {
			return "0" + id;
		}
		if (id < 1000) {
			return id + "";
		}
		return null;
	}

	// DownloaderThreadManager.IListener callback
	@Override
	public void onInformFinishDownloading(AudioInfo audio) {
		if (audio == null) {
			return;
		}

		if (AudioStatus.Ready == audio.getStatus()) {
			// audioId is 1-based, so verse 1 goes into slot 0.
			this.audioList[audio.getAudioId() - 1] = audio;
			downloadedCount++;
			performOnDownloadedCountChanged();
		} else {
			// A file that did not reach Ready clears its slot, so getNextAudio will not step onto
			// it.
			this.audioList[audio.getAudioId() - 1] = null;
		}
	}

	public boolean allVersicleSoundsAreDownloaded() {
		return threadManager.allVersicleSoundsAreDownloaded();
	}

	public void setDownloadedCount(int downloadedCount) {
		this.downloadedCount = downloadedCount;
	}

	public void changeReciter(SurahReciterEnum reciter) {
		this.reciter = reciter;
		threadManager.stopThreads(false);
		// Existing entries are marked Pending rather than removed, and downloadedCount keeps its
		// value.
		resetAudioStatuses();

		if (threadManager != null) {
			threadManager.setReciter(reciter);
		}

		start();
	}

	private void resetAudioStatuses() {
		for (AudioInfo currentAudioInfo : audioList) {
			if (currentAudioInfo != null) {
				currentAudioInfo.setStatus(AudioStatus.Pending);
			}
		}
	}
}
