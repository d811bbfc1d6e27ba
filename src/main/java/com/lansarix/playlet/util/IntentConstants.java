package com.lansarix.playlet.util;

import android.content.Intent;

import java.io.Serializable;

/**
 * Intent动作和extra的常量集合。
 */
public class IntentConstants
{

    /**
     * Intent action静态字符串前缀, 所有Intent的action都以此前缀开头。
     */
    public static final String actionPrefix = "com.lansarix.playlet.intent.action.";

    /**
     * 需要存入Intent extra的key的静态字符串前缀, 所有extra里存放的key需要以此开头。
     */
    public static final String extraPrefix = actionPrefix + "extra.";

    /**
     * 自定义的所有Intent的动作action常量, 均带有actionPrefix前缀。
     */
    public interface IntentActions
    {
        /**
         * 第三方登录用户数据获取成功动作
         */
        public static final String getQqBaseInfoSuccessAction = actionPrefix + "GET_QQ_BASE_INFO_SUCCESS";
        
        /**
         *  昵称获取结束的动作
         */
        public static final String fetchNicknameDoneAction = actionPrefix + "FETCH_NICKNAME_DONE";
        
        /**
         * 用户登录成功动作
         */
        public static final String userLoginAction = actionPrefix + "USER_LOGIN";
    }

    /**
     * intent的extra键名集合。值为“抽象意义”下的键名，与前缀“extraPrefix”无关。
     */
    public interface ExtraKeyNames
    {
        /**
         * 需要存入Intent extra的存放昵称的key的静态字符串
         */
        public static final String nickNameKey = "nick_name";

        /**
         * 需要存入Intent extra的存放用户头像url的key的静态字符串
         */
        public static final String profileUrlKey = "profile_url";
        
        /**
         * 需要存入Intent extra的存放movie id的key的静态字符串
         */
        public static final String movieIdKey = "movie_id";
        
        /**
         * 需要存入Intent extra的存放master id的key的静态字符串
         */
        public static final String masterIdKey = "master_id";
        
        /**
         * 需要存入Intent extra的存放来自哪个按钮订阅的标记的key的静态字符串
         */
        public static final String fromWhichBtnScribedKey = "from_which_btn_scribed";
        
        /**
         * 需要存入Intent extra的存放登陆类型的key的静态字符串
         */
        public static final String loginTypeKey = "login_type";
        
        /**
         * 需要存入Intent extra的存放html url的key的静态字符串
         */
        public static final String videoHtmlUrlKey = "video_html_url";
        
        /**
         * 需要存入Intent extra的用于是否显示标记为116的控件的flag的key的静态字符串
         */
        public static final String tag116FlagKey = "tag_116_flag";
        
        /**
         * 需要存入Intent extra的用于是否显示标记为115的控件的flag的key的静态字符串
         */
        public static final String tag115FlagKey = "tag_115_flag";
        
        /**
         * 需要存入Intent extra的系列id的key的静态字符串
         */
        public static final String seriesIdKey = "series_id";
        
        /**
         * 需要存入Intent extra的系列名字的key的静态字符串
         */
        public static final String seriesNameKey = "series_name";
        
        /**
         * 需要存入Intent extra的用于是否显示标记为117的控件的flag的key的静态字符串
         */
        public static final String tag117FlagKey = "tag_117_flag";
        
        /**
         * 需要存入Intent extra的用于是否显示标记为118的控件的flag的key的静态字符串
         */
        public static final String tab118FlagKey = "tab_118_flag";
        
        /**
         * 需要存入Intent extra的用于是否显示标记为113的控件的flag的key的静态字符串
         */
        public static final String tab113FlagKey = "tab_113_flag";
    }

    /**
     * intent extra的键名集合。值为“完整意义”下的键名，既包括前缀“extraPrefix”，也包括“抽象意义”下的键名。
     */
    public interface IntentExtraKeys
    {
        /**
         * 需要存入Intent extra的存放昵称的key的静态字符串
         */
        public static final String nickNameKey = extraPrefix + ExtraKeyNames.nickNameKey;

        /**
         * 需要存入Intent extra的存放用户头像url的key的静态字符串
         */
        public static final String profileUrlKey = extraPrefix + ExtraKeyNames.profileUrlKey;
        
        /**
         * 需要存入Intent extra的存放movie id的key的静态字符串
         */
        public static final String movieIdKey = extraPrefix + ExtraKeyNames.movieIdKey;
        
        /**
         * 需要存入Intent extra的存放master id的key的静态字符串
         */
        public static final String masterIdKey = extraPrefix + ExtraKeyNames.masterIdKey;
        
        /**
         * 需要存入Intent extra的存放来自哪个按钮订阅的标记的key的静态字符串
         */
        public static final String fromWhichBtnScribedKey = extraPrefix + ExtraKeyNames.fromWhichBtnScribedKey;
        
        /**
         * 需要存入Intent extra的存放登陆类型的key的静态字符串
         */
        public static final String loginTypeKey = extraPrefix + ExtraKeyNames.loginTypeKey;
        
        /**
         * 需要存入Intent extra的存放html url的key的静态字符串
         */
        public static final String videoHtmlUrlKey = extraPrefix + ExtraKeyNames.videoHtmlUrlKey;
        
        /**
         * 需要存入Intent extra的用于是否显示标记为116的控件的flag的key的静态字符串
         */
        public static final String tag116FlagKey = extraPrefix + ExtraKeyNames.tag116FlagKey;
        
        /**
         * 需要存入Intent extra的用于是否显示标记为115的控件的flag的key的静态字符串
         */
        public static final String tag115FlagKey = extraPrefix + ExtraKeyNames.tag115FlagKey;
        
        /**
         * 需要存入Intent extra的系列id的key的静态字符串
         */
        public static final String seriesIdKey = extraPrefix + ExtraKeyNames.seriesIdKey;
        
        /**
         * 需要存入Intent extra的系列名字的key的静态字符串
         */
        public static final String seriesNameKey = extraPrefix + ExtraKeyNames.seriesNameKey;
        
        /**
         * 需要存入Intent extra的用于是否显示标记为117的控件的flag的key的静态字符串
         */
        public static final String tag117FlagKey = extraPrefix + ExtraKeyNames.tag117FlagKey;
        
        /**
         * 需要存入Intent extra的用于是否显示标记为118的控件的flag的key的静态字符串
         */
        public static final String tab118FlagKey = extraPrefix + ExtraKeyNames.tab118FlagKey;
        
        /**
         * 需要存入Intent extra的用于是否显示标记为113的控件的flag的key的静态字符串
         */
        public static final String tab113FlagKey = extraPrefix + ExtraKeyNames.tab113FlagKey;
    }

    /**
     * intent Action的简短字符串集合, 不带actionPrefix前缀
     */
    public interface ShortIntentActions
    {
        /**
         * 第三方登录用户数据获取成功动作, 短字符串
         */
        public static final String getQqBaseInfoSuccess = "GET_QQ_BASE_INFO_SUCCESS";
        
        /**
         * 昵称获取完成, 短字符串
         */
        public static final String fetchNicknameDone = "FETCH_NICKNAME_DONE";
        
        /**
         * 用户登录, 短字符串
         */
        public static final String userLogin = "USER_LOGIN";
    }

    /**
     * 存入Intent extra的不同类型数据的工具类。 此类支持链式调用，即put后可以直接调用另一个put，最后需要调用getIntent方法。 示例：
     * <code>new IntentBuilder(action).putString(key, value).getIntent()</code>
     */
    public static class IntentBuilder
    {
        /**
         * 构造一个新的IntentBuilder实例
         * 
         * @param action
         *            该Intent对应的动作名，是不带有包名前缀的动作名
         */
        public IntentBuilder(String action)
        {
            // The action passed in must be the short form, such as a ShortIntentActions value; the
            // prefix is added here, so passing an IntentActions value would double it. For
            // example, "USER_LOGIN" becomes "com.lansarix.playlet.intent.action.USER_LOGIN", which
            // equals IntentActions.userLoginAction.
            intent = new Intent(IntentConstants.actionPrefix + action);
        }

        /**
         * 存入一个字符串数据
         * 
         * @param key
         *            字符串数据的key
         * @param value
         *            字符串数据的value
         * @return IntentBuilder本身，可以链式调用
         */
        public IntentBuilder putString(String key, String value)
        {
            // The key must be an ExtraKeyNames value, not an IntentExtraKeys value, because
            // extraPrefix is added here. So "nick_name" is stored under
            // "com.lansarix.playlet.intent.action.extra.nick_name", which matches
            // IntentExtraKeys.nickNameKey, the key a receiver reads with. Storing the same key
            // twice keeps only the last value.
            intent.putExtra(extraPrefix + key, value);
            return this;
        }
        
        /**
         * 存入一个CharSequence类型的数组
         *
         * @param key
         *            CharSequence数组数据的key
         * @param value
         *            CharSequence数组数据的value
         * @return IntentBuilder本身，可以链式调用
         */
        public IntentBuilder putCharSequenceArray(String key, CharSequence[] value)
        {
        	// The prefix rule is the same as in putString. The array is handed to the Intent as it
        	// is, so changing it after this call but before the Intent is sent can change what is
        	// delivered.
        	intent.putExtra(extraPrefix + key, value);
            return this;
		}
        
        /**
         * 存入一个int类型数据
         * 
         * @param key
         *            int数据的key
         * @param value
         *            int数据的value
         * @return IntentBuilder本身，可以链式调用
         */
        public IntentBuilder putInt(String key, int value)
        {
        	// The value is stored as an int, so a receiver has to read it as an int. Reading it as
        	// a long or a string gets the default value instead.
        	intent.putExtra(extraPrefix + key, value);
            return this;
        }
        
        /**
         * 存入一个int类型的数组
         *
         * @param key
         *            int数组数据的key
         * @param value
         *            int数组数据的value
         * @return IntentBuilder本身，可以链式调用
         */
        public IntentBuilder putIntArray(String key, int[] value)
        {
        	// The prefix rule is the same as in putString. The array is handed to the Intent as it
        	// is, so changing it after this call but before the Intent is sent can change what is
        	// delivered.
        	intent.putExtra(extraPrefix + key, value);
            return this;
		}
        
        /**
         * 存入一个boolean类型的数组
         *
         * @param key
         *            boolean数组数据的key
         * @param value
         *            boolean数组数据的value
         * @return IntentBuilder本身，可以链式调用
         */
        public IntentBuilder putBooleanArray(String key, boolean[] value)
        {
            // The prefix rule is the same as in putString. The array is handed to the Intent as it
            // is, so changing it after this call but before the Intent is sent can change what is
            // delivered.
            intent.putExtra(extraPrefix + key, value);
            return this;
		}
        
        /**
         * 存入一个可序列化对象
         * 
         * @param key
         *            可序列化数据的key
         * @param obj
         *            可序列化数据的value
         * @return IntentBuilder本身，可以链式调用
         */
        public IntentBuilder putSerializable(String key, Serializable obj)
        {
        	// The object is passed through the Serializable overload of putExtra, so a receiver
        	// reads it back with getSerializableExtra and must cast it to the expected type.
        	intent.putExtra(extraPrefix + key, obj);
            return this;
        }

        
        /**
         * 获取生成的Intent
         * @return 该IntentBuilder生成的Intent
         */
        public Intent getIntent()
        {
            // Every call returns the same Intent instance, so puts made after this call still
            // change the Intent that was returned.
            return intent;
        }
        
        
        /**
         * The builder creates the Intent once in its constructor, and every put method writes into
         * it.
         */
        private final Intent intent;
    }

}
