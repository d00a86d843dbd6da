/*
 * Supplies the about-us page to CDTVWebActivity by overriding its URL hook with
 * FileChangedString.File_ABOUTUS and its title hook with a fixed string.
 */
package galsalia.tv.cdtv2.module.aboutus;

import galsalia.tv.cdtv2.module.web.CDTVWebActivity;
import galsalia.tv.cdtv2.view.FileChangedString;

/**
 * 关于我们
 */
public class AboutUsActivity extends CDTVWebActivity {

	@Override
	protected String getPageUrl() {
		return FileChangedString.File_ABOUTUS;
	}

	@Override
	protected String getPageTitle() {
		return "关于我们";
	}
}
