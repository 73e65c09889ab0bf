/*
 * Holds one audio item's numeric id, name, destination path and full path, plus its AudioStatus.
 * The constructor fills the four descriptive fields, each stored exactly as passed, and nothing
 * derives one path from the other. status is not set by the constructor, so it stays null until
 * setStatus is called, and readers must handle a null status on a freshly built object.
 */
package co.raldevex.qiblacompassarabic.model;

public class AudioInfo {
    private int audioId;
    private String audioName;
    private String destinationPath;
    private String fullPath;

    private AudioStatus status;

    public AudioInfo(int audioId, String audioName, String destinationPath, String fullPath) {
        this.audioId = audioId;
        this.audioName = audioName;
        this.destinationPath = destinationPath;
        this.fullPath = fullPath;
    }

    public int getAudioId() {
        return audioId;
    }

    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getDestinationPath() {
        return destinationPath;
    }

    public void setDestinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
    }

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public AudioStatus getStatus() {
        return status;
    }

    public void setStatus(AudioStatus status) {
        this.status = status;
    }
}
