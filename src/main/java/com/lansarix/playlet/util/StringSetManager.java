package com.lansarix.playlet.util;

import java.util.HashSet;

/**
 *
 * 字符串集合容器
 *
 */
public class StringSetManager {

	private HashSet<String> set = new HashSet<String>();


	private static StringSetManager instance = new StringSetManager();


	private StringSetManager(){}
	/**
	 * 集合操作对象的单例方法
	 * @return 该类的单例对象
	 */
	public synchronized static StringSetManager getInstance(){
		return instance;
	}


	/**
	 * 向集合容器中添加单个id
	 * @param id
	 */
	public synchronized  void add(String id){
		set.add(id);

		touch();
	}

	/**
	 * 从集合容器中去除id
	 * @param id
	 */
	public synchronized void remove(String id){
		set.remove(id);

		touch();
	}

	/**
	 * 判断容器中是否包含该id
	 * @param id 待搜索的id，为空白时返回false
	 * @return
	 */
	public synchronized boolean contains(String id){
		boolean flag = false;
		// A blank id always returns false, even if it was added.
		if(!StringUtil.isBlank(id)){
			touch();
			flag = set.contains(id);
		}
		return flag;
	}

	/**
	 * 清空集合容器
	 */
	public synchronized void clear(){
		if(set != null){
			set.clear();
		}
	}

	public synchronized boolean isNotEmpty(){
		if(set != null && set.size() > 0){
			return true;
		}
		return false;
	}

	private void touch(){

	}

}
