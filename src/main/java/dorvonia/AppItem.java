/*
 * Holds one promoted app's fields as parsed from a JSON entry; the constructor sets all five
 * fields, and getters expose the title, package name and image path.
 */
package dorvonia;

public class AppItem {

    /**
     * code and buttonColor have no getters, so only code in this package can read them.
     */
    int code;
    String title;
    String packageName;
    String imagePath;
    String buttonColor;

    public AppItem(int code, String title, String packageName, String imagePath, String buttonColor) {
        this.code = code;
        this.title = title;
        this.packageName = packageName;
        this.imagePath = imagePath;
        this.buttonColor = buttonColor;
    }

    public String getTitle() {

        return title;
    }

    public String getPackageName() {

        return packageName;
    }

    public String getImagePath() {

        return imagePath;
    }
}
