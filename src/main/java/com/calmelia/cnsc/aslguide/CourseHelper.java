/*
 * Manages a course tree held in memory, where each of three difficulty lists holds named
 * categories and each category holds a list of named content items. Each public method picks a
 * list by its Difficulty value, then adds, renames or removes one category or item by its list
 * position. It then calls save, which writes the whole course as JSON to the path getCoursePath
 * gives for the stored context. Media files are named after an item's lowercased name, so renames
 * and removals also rename or delete the matching .jpg and .mp4 files in the caller's image and
 * video directories.
 */
package com.calmelia.cnsc.aslguide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.calmelia.cnsc.aslguide.learnaslv2.Basic;
import com.calmelia.cnsc.aslguide.learnaslv2.Content;
import com.calmelia.cnsc.aslguide.learnaslv2.Course;
import com.calmelia.cnsc.aslguide.learnaslv2.Mastery;
import com.calmelia.cnsc.aslguide.learnaslv2.Proficient;
import com.google.gson.Gson;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

@SuppressLint("Registered")
public class CourseHelper extends AppCompatActivityHelper {

    /**
     * Serializes the course on each save; save replaces it with a pretty-printing instance after
     * its first use.
     */
    private Gson gson = new Gson();
    /**
     * Every public method changes this object in place, and the whole object is written out on
     * each save.
     */
    private Course course;
    /**
     * Used only to resolve the course file path when saving.
     */
    private Context context;

    public CourseHelper(Course course, Context context) {
        this.course = course;
        this.context = context;
    }

    /**
     * Appends a new category with an empty content list to the end of the chosen difficulty list.
     * The id is the name followed by the current time in milliseconds, so "Food" added at millis
     * 1234 gets id "Food1234". Adding the same name twice yields two entries with that name. No
     * files are created here.
     */
    public void insertData(CourseVariables.Difficulty difficulty, String value) {
        switch (difficulty) {
            case Basic: {
                Basic basic = new Basic();
                // Each category gets its own list, so content added later goes only to this
                // category.
                List<Content> basicContent = new LinkedList<Content>();
                basic.setContent(basicContent);
                basic.setId(value + (System.currentTimeMillis()));
                basic.setName(value);
                course.getLearnASL().getBasic().add(basic);
                save();
                break;
            }
            case Proficient: {
                Proficient proficient = new Proficient();
                List<Content> proficientContent = new LinkedList<Content>();
                proficient.setContent(proficientContent);
                proficient.setId(value + (System.currentTimeMillis()));
                proficient.setName(value);
                course.getLearnASL().getProficient().add(proficient);
                save();
                break;
            }
            case Mastery: {
                Mastery mastery = new Mastery();
                List<Content> masteryContent = new LinkedList<Content>();
                mastery.setContent(masteryContent);
                mastery.setId(value + (System.currentTimeMillis()));
                mastery.setName(value);
                course.getLearnASL().getMastery().add(mastery);
                save();
                break;
            }
        }
    }

    /**
     * Renames the category at the given position, gives it a fresh name-plus-millis id and moves
     * its image from the old lowercased name to the new one. For example, old "Food" and new
     * "Drinks" moves imagePath+"food.jpg" to imagePath+"drinks.jpg". Paths are joined by plain
     * concatenation, so imagePath and vidPath must end with a separator. A failed rename is only
     * logged, and the new name is saved regardless. An out-of-range position throws at the first
     * get, before anything changes.
     */
    public void editData(CourseVariables.Difficulty difficulty, int difficultyContentPosition, String value, String imagePath, String vidPath) {
        String oldValue;
        File imgFile;
        File vidFile;
        switch (difficulty) {
            case Basic: {
                // The old name must be read before setName overwrites it, because it builds the
                // paths of the files to rename.
                oldValue = course.getLearnASL().getBasic().get(difficultyContentPosition).getName().toLowerCase();
                imgFile = new File(imagePath + oldValue + ".jpg");
                // Only the Basic branch builds and renames a video file; the other two branches
                // rename the image alone.
                vidFile = new File(vidPath + oldValue + ".mp4");
                course.getLearnASL().getBasic().get(difficultyContentPosition).setName(value);
                course.getLearnASL().getBasic().get(difficultyContentPosition).setId(value + (System.currentTimeMillis()));
                Log.i(RequestCode.TAG, imagePath + value.toLowerCase() + ".jpg: " + imgFile.renameTo(new File(imagePath + value.toLowerCase() + ".jpg")));
                Log.i(RequestCode.TAG, vidPath + value.toLowerCase() + ".mp4: " + vidFile.renameTo(new File(vidPath + value.toLowerCase() + ".mp4")));
                save();
                break;
            }
            case Proficient: {
                oldValue = course.getLearnASL().getProficient().get(difficultyContentPosition).getName().toLowerCase();
                imgFile = new File(imagePath + oldValue + ".jpg");
                course.getLearnASL().getProficient().get(difficultyContentPosition).setName(value);
                course.getLearnASL().getProficient().get(difficultyContentPosition).setId(value + (System.currentTimeMillis()));
                Log.i(RequestCode.TAG, imagePath + value.toLowerCase() + ".jpg: " + imgFile.renameTo(new File(imagePath + value.toLowerCase() + ".jpg")));
                save();
                break;
            }
            case Mastery: {
                oldValue = course.getLearnASL().getMastery().get(difficultyContentPosition).getName().toLowerCase();
                imgFile = new File(imagePath + oldValue + ".jpg");
                course.getLearnASL().getMastery().get(difficultyContentPosition).setName(value);
                course.getLearnASL().getMastery().get(difficultyContentPosition).setId(value + (System.currentTimeMillis()));
                Log.i(RequestCode.TAG, imagePath + value.toLowerCase() + ".jpg: " + imgFile.renameTo(new File(imagePath + value.toLowerCase() + ".jpg")));
                save();
                break;
            }
        }
    }

    /**
     * Removes a whole category. It first deletes the category's own image and every image and
     * video of its content items, then removes the category from the list and saves. Categories
     * after it in that list move down one position.
     */
    public void deleteData(CourseVariables.Difficulty difficulty, int difficultyContentPosition, String imagePath, String vidPath) {
        String oldValue;
        switch (difficulty) {
            case Basic: {
                oldValue = course.getLearnASL().getBasic().get(difficultyContentPosition).getName().toLowerCase();
                // The content list is taken before removal so the files of every item can still be
                // found by name.
                List<Content> contents = course.getLearnASL().getBasic().get(difficultyContentPosition).getContent();
                deleteFiles(contents, imagePath, vidPath, oldValue);
                course.getLearnASL().getBasic().remove(difficultyContentPosition);
                save();
                break;
            }
            case Proficient: {
                oldValue = course.getLearnASL().getProficient().get(difficultyContentPosition).getName().toLowerCase();
                List<Content> contents = course.getLearnASL().getProficient().get(difficultyContentPosition).getContent();
                deleteFiles(contents, imagePath, vidPath, oldValue);
                course.getLearnASL().getProficient().remove(difficultyContentPosition);
                save();
                break;
            }
            case Mastery: {
                oldValue = course.getLearnASL().getMastery().get(difficultyContentPosition).getName().toLowerCase();
                List<Content> contents = course.getLearnASL().getMastery().get(difficultyContentPosition).getContent();
                deleteFiles(contents, imagePath, vidPath, oldValue);
                course.getLearnASL().getMastery().remove(difficultyContentPosition);
                save();
                break;
            }
        }
    }

    /**
     * Removes one content item from a category: deletes its lowercased-name .jpg and .mp4, then
     * removes it from the category and saves. A delete that fails, for example because the file
     * does not exist, is only logged.
     */
    public void deleteData(CourseVariables.Difficulty difficulty, int difficultyContentPosition, int contentPosition, String imagePath, String vidPath) {
        String oldValue;
        File imgFile;
        File vidFile;
        switch (difficulty) {
            case Basic: {
                // The name is read first because after remove, contentPosition points to the next
                // item or is out of range.
                oldValue = course.getLearnASL().getBasic().get(difficultyContentPosition).getContent().get(contentPosition).getName().toLowerCase();
                imgFile = new File(imagePath + oldValue + ".jpg");
                vidFile = new File(vidPath + oldValue + ".mp4");
                deleteFile(vidFile, imgFile);
                course.getLearnASL().getBasic().get(difficultyContentPosition).getContent().remove(contentPosition);
                save();
                break;
            }
            case Proficient: {
                oldValue = course.getLearnASL().getProficient().get(difficultyContentPosition).getContent().get(contentPosition).getName().toLowerCase();
                imgFile = new File(imagePath + oldValue + ".jpg");
                vidFile = new File(vidPath + oldValue + ".mp4");
                deleteFile(vidFile, imgFile);
                course.getLearnASL().getProficient().get(difficultyContentPosition).getContent().remove(contentPosition);
                save();
                break;
            }
            case Mastery: {
                oldValue = course.getLearnASL().getMastery().get(difficultyContentPosition).getContent().get(contentPosition).getName().toLowerCase();
                imgFile = new File(imagePath + oldValue + ".jpg");
                vidFile = new File(vidPath + oldValue + ".mp4");
                deleteFile(vidFile, imgFile);
                course.getLearnASL().getMastery().get(difficultyContentPosition).getContent().remove(contentPosition);
                save();
                break;
            }
        }
    }

    /**
     * Appends a new item with no files to the end of the chosen category's content list. The
     * Content is built once before the switch and uses the same name-plus-millis id scheme as
     * categories.
     */
    public void insertData(CourseVariables.Difficulty difficulty, int difficultyContentPosition, String value) {
        Content content = new Content();
        content.setId(value + (System.currentTimeMillis()));
        content.setName(value);
        switch (difficulty) {
            case Basic: {
                course.getLearnASL().getBasic().get(difficultyContentPosition).getContent().add(content);
                save();
                break;
            }
            case Proficient: {
                course.getLearnASL().getProficient().get(difficultyContentPosition).getContent().add(content);
                save();
                break;
            }
            case Mastery: {
                course.getLearnASL().getMastery().get(difficultyContentPosition).getContent().add(content);
                save();
                break;
            }
        }
    }

    /**
     * Renames one content item and moves both its video and image to the new lowercased name. For
     * example, "Red" to "Crimson" turns vidPath+"red.mp4" into vidPath+"crimson.mp4". oldVal is
     * captured before setName, so the file paths still use the old name.
     */
    public void editData(CourseVariables.Difficulty difficulty, int difficultyContentPosition, int contentPosition, String value, String imgPath, String vidPath) {
        String oldVal;
        switch (difficulty) {
            case Basic: {
                oldVal = course.getLearnASL().getBasic().get(difficultyContentPosition).getContent().get(contentPosition).getName().toLowerCase();
                course.getLearnASL().getBasic().get(difficultyContentPosition).getContent().get(contentPosition).setName(value);
                course.getLearnASL().getBasic().get(difficultyContentPosition).getContent().get(contentPosition).setId(value + (System.currentTimeMillis()));
                RenameFile(vidPath + oldVal + ".mp4", imgPath + oldVal + ".jpg", vidPath + value.toLowerCase() + ".mp4", imgPath + value.toLowerCase() + ".jpg");
                save();
                break;
            }
            case Proficient: {
                oldVal = course.getLearnASL().getProficient().get(difficultyContentPosition).getContent().get(contentPosition).getName().toLowerCase();
                course.getLearnASL().getProficient().get(difficultyContentPosition).getContent().get(contentPosition).setName(value);
                course.getLearnASL().getProficient().get(difficultyContentPosition).getContent().get(contentPosition).setId(value + (System.currentTimeMillis()));
                RenameFile(vidPath + oldVal + ".mp4", imgPath + oldVal + ".jpg", vidPath + value.toLowerCase() + ".mp4", imgPath + value.toLowerCase() + ".jpg");
                save();
                break;
            }
            case Mastery: {
                oldVal = course.getLearnASL().getMastery().get(difficultyContentPosition).getContent().get(contentPosition).getName().toLowerCase();
                course.getLearnASL().getMastery().get(difficultyContentPosition).getContent().get(contentPosition).setName(value);
                course.getLearnASL().getMastery().get(difficultyContentPosition).getContent().get(contentPosition).setId(value + (System.currentTimeMillis()));
                RenameFile(vidPath + oldVal + ".mp4", imgPath + oldVal + ".jpg", vidPath + value.toLowerCase() + ".mp4", imgPath + value.toLowerCase() + ".jpg");
                save();
                break;
            }
        }
    }


    /**
     * Tries the two renames independently and logs the boolean result of File.renameTo; a false
     * result, such as for a missing source file, is only logged.
     */
    private void RenameFile(String vidOldFilePath, String imgOldFilePath, String vidNewFilePath, String imgNewFilePath) {
        File vidFile = new File(vidOldFilePath);
        File imgFile = new File(imgOldFilePath);
        Log.i(RequestCode.TAG, vidNewFilePath + ": " + vidFile.renameTo(new File(vidNewFilePath)));
        Log.i(RequestCode.TAG, imgNewFilePath + ": " + imgFile.renameTo(new File(imgNewFilePath)));
    }

    /**
     * Serializes with the current Gson before replacing it, so the first save on an instance
     * writes compact JSON and every later save writes indented JSON; both parse to the same data.
     */
    private void save() {
        String ds = gson.toJson(this.course);
        this.gson = new Gson().newBuilder().setPrettyPrinting().create();
        writeFile(ds, getCoursePath(this.context));
    }

    /**
     * Deletes the image first, then the video, and logs each File.delete result; a failure of one
     * does not stop the other.
     */
    private void deleteFile(File vidPath, File imgPath) {
        Log.i(RequestCode.TAG, imgPath.getName() + ": " + imgPath.delete());
        Log.i(RequestCode.TAG, vidPath.getName() + ": " + vidPath.delete());
    }

    /**
     * Deletes the category image named after oldValue, then the image and video of each content
     * item by its lowercased name. An empty content list deletes only the category image, and no
     * video is deleted for the category itself.
     */
    private void deleteFiles(List<Content> contents, String imagePath, String vidPath, String oldValue) {
        File file;
        File vidFile;
        file = new File(imagePath + oldValue + ".jpg");
        Log.i(RequestCode.TAG, file.getName() + ": " + file.delete());
        for (Content content : contents) {
            file = new File(imagePath + content.getName().toLowerCase() + ".jpg");
            Log.i(RequestCode.TAG, file.getName() + ": " + file.delete());
            vidFile = new File(vidPath + content.getName().toLowerCase() + ".mp4");
            Log.i(RequestCode.TAG, vidFile.getName() + ": " + vidFile.delete());
        }
    }
}
