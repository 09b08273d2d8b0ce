package com.android.volley;

public final class R {

	private R() {
	}


	public static final class string {
		private string() {
		}

		public static final int auth_failed = 2131623973;
		public static final int generic_error = 2131624067;
		public static final int generic_server_down = 2131624068;
		public static final int generic_server_timeout = 2131624069;
		public static final int no_internet = 2131624083;
		public static final int no_network_connection = 2131624084;
		public static final int parsing_failed = 2131624087;
	}

	public static final class color {
		private color() {
		}

		public static final int photo_crop_dim_color = 2131034265;
		public static final int photo_crop_highlight_color = 2131034266;
		public static final int solid_black = 2131034284;
	}

	public static final class dimen {
		private dimen() {
		}

		public static final int photo_crop_stroke_width = 2131099885;
		public static final int photo_crop_width = 2131099886;
		public static final int photo_preview_size = 2131099887;
	}

}
