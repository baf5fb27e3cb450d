/*
 * Holds one promoted app's fields, as Gson fills them from the store response.
 */
package app.promo.store;

public class AppInfo
{
	public String packageName;
	public String link;
	public String imageUrl;
	public String title;
	public String description;
}
