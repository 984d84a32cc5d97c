/*
 * Converts data between the Tencent IM SDK's V2TIM objects, the app's plain "Fake" beans, fastjson
 * trees and the React Native bridge's map and array types. Outgoing values are serialized to a
 * JSON string, reparsed into JSONObject/JSONArray, and copied recursively into
 * WritableNativeMap/WritableNativeArray, with numbers narrowed to int or double. Incoming
 * ReadableMap/ReadableArray values are turned into Java collections, written as JSON, and parsed
 * into a target class by fastjson. The copy methods build beans setter by setter from SDK objects;
 * copyMessageFake dispatches on the element type and reuses the list and element helpers. Every
 * method is static, and no state is shared between calls.
 */
package com.sysario.imbridge.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.sysario.imbridge.bean.ConversationAtInfoFake;
import com.sysario.imbridge.bean.ConversationFake;
import com.sysario.imbridge.bean.ConversationResultFake;
import com.sysario.imbridge.bean.CustomElemFake;
import com.sysario.imbridge.bean.FaceElemFake;
import com.sysario.imbridge.bean.FileElemFake;
import com.sysario.imbridge.bean.GroupInfoChangeItemFake;
import com.sysario.imbridge.bean.GroupInfoFake;
import com.sysario.imbridge.bean.GroupMemberFullInfoFake;
import com.sysario.imbridge.bean.GroupMemberInfoChangeItemFake;
import com.sysario.imbridge.bean.GroupMemberInfoFake;
import com.sysario.imbridge.bean.GroupTipsElemFake;
import com.sysario.imbridge.bean.ImageElemFake;
import com.sysario.imbridge.bean.ImageInfoFake;
import com.sysario.imbridge.bean.LocationElemFake;
import com.sysario.imbridge.bean.MessageFake;
import com.sysario.imbridge.bean.MessageOfflinePushInfoFake;
import com.sysario.imbridge.bean.MessageReceiptFake;
import com.sysario.imbridge.bean.SoundElemFake;
import com.sysario.imbridge.bean.TextElemFake;
import com.sysario.imbridge.bean.UserFullInfoFake;
import com.sysario.imbridge.bean.VideoElemFake;
import com.sysario.imbridge.thirdpush.OPPOPushImpl;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMFaceElem;
import com.tencent.imsdk.v2.V2TIMFileElem;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupTipsElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMLocationElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMVideoElem;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stateless helper class: it has no fields, and every method builds and returns a new result,
 * except copyV2TIMUserFullInfo, which writes into the object it is given.
 */
public class FastJsonUtils {
	/**
	 * 将对象解析为可跟React-Native直接交互的WritableMap格式
	 */
	public static WritableMap parseObjectToMap(Object object) {
		try {
			// The round trip through a JSON string turns any bean into a tree of JSONObject,
			// JSONArray and boxed primitives that copyToWritableMap can walk. Any exception in
			// serializing, parsing or copying goes to the catch, which returns an empty map, so
			// callers get an empty map rather than null.
			JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(object));
			LogUtils.d("parseObjectToMap", "jsonObject=" + jsonObject.toString());

			// 可直接与React-Native交互的WritableMap数据结构
			WritableMap map = copyToWritableMap(jsonObject);
			LogUtils.d("parseObjectToMap", "HashMap=" + map.toHashMap().toString());
			return map;
		} catch (Exception e) {
			e.printStackTrace();
			return new WritableNativeMap();
		}
	}

	/**
	 * 将集合对象解析为可跟React-Native直接交互的WritableArray格式
	 */
	public static WritableArray parseListToMapArray(List list) {
		try {
			// Same round trip as parseObjectToMap, but for a list. A failure at any step returns
			// an empty WritableNativeArray.
			JSONArray jsonArray = JSONArray.parseArray(JSON.toJSONString(list));
			LogUtils.d("parseListToMapArray", "jsonArray=" + jsonArray.toString());

			// 可直接与React-Native交互的WritableArray格式数组
			WritableArray array = copyToWritableArray(jsonArray);
			LogUtils.d("parseListToMapArray", "ArrayList=" + array.toArrayList().toString());
			return array;
		} catch (Exception e) {
			e.printStackTrace();
			return new WritableNativeArray();
		}
	}

	/**
	 * 将对象解析为HashMap<String, byte[]>格式
	 */
	public static HashMap<String, byte[]> parseObjectToByteHasMap(Object object) {
		try {
			// Only the top level is flattened. A nested object or array becomes the JSON text
			// produced by its toString, encoded as UTF-8 bytes under its key.
			JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(object));
			LogUtils.d("parseObjectToByteHasMap", "jsonObject=" + jsonObject.toString());

			// HashMap<String, byte[]>格式
			HashMap<String, byte[]> map = copyToByteHashMap(jsonObject);
			LogUtils.d("parseObjectToByteHasMap", "HashMap=" + map.toString());
			return map;
		} catch (Exception e) {
			e.printStackTrace();
			return new HashMap<>();
		}
	}

	/**
	 * 遍历JSONObject的第一层，将每个Value的字符串形式按utf-8转换为byte[]
	 */
	private static HashMap<String, byte[]> copyToByteHashMap(JSONObject jsonObject) {
		HashMap<String, byte[]> map = new HashMap<>();
		Set<Map.Entry<String, Object>> entrySet = jsonObject.entrySet();
		// Each key is converted on its own. A value that fails here costs only that key, and the
		// loop goes on with the rest.
		for (Map.Entry entry : entrySet) {
			String key = String.valueOf(entry.getKey());
			Object value = jsonObject.get(key);
			try {
				// A null value makes toString throw. The inner catch then skips that key, so the
				// key is absent from the result instead of being mapped to empty bytes.
				// getBytes("utf-8") also declares a checked encoding exception, which this try
				// covers.
				map.put(key, value.toString().getBytes("utf-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return map;
	}

	/**
	 * 深层遍历JSONObject，将其Value转换为可跟React-Native直接交互的WritableMap格式
	 * <p>
	 * 1. Short、Integer、BigInteger统一转换为int类型存进WritableMap
	 * 2. Long、Float、Double、BigDecimal统一转换为double类型存进WritableMap
	 * 3. Boolean统一转换为boolean类型存进WritableMap
	 * 4. String统一转换为String类型存进WritableMap
	 */
	private static WritableMap copyToWritableMap(JSONObject jsonObject) {
		WritableMap map = new WritableNativeMap();
		Set<Map.Entry<String, Object>> entrySet = jsonObject.entrySet();
		// Recursion follows the JSON nesting. Objects become putMap, arrays become putArray, and
		// everything else goes to putPrimaryValue.
		for (Map.Entry entry : entrySet) {
			String key = String.valueOf(entry.getKey());
			Object value = jsonObject.get(key);
			if (value instanceof JSONObject) {
				map.putMap(key, copyToWritableMap((JSONObject) value));
			} else if (value instanceof JSONArray) {
				map.putArray(key, copyToWritableArray((JSONArray) value));
			} else {
				// putPrimaryValue returns the same map it receives, so reassigning it here does
				// not change which map is returned. A null value, or any type not listed there,
				// matches no branch and is dropped, so that key does not appear in the WritableMap
				// at all.
				map = putPrimaryValue(map, key, value);
			}
		}
		return map;
	}

	/**
	 * 深层遍历JSONArray，将其Value转换为可跟React-Native直接交互的WritableArray格式
	 * <p>
	 * 1. Short、Integer、BigInteger统一转换为int类型存进WritableArray
	 * 2. Long、Float、Double、BigDecimal统一转换为double类型存进WritableArray
	 * 3. Boolean统一转换为boolean类型存进WritableArray
	 * 4. String统一转换为String类型存进WritableArray
	 */
	private static WritableArray copyToWritableArray(JSONArray jsonArray) {
		WritableArray array = new WritableNativeArray();
		// Elements are pushed in source order. A null element matches no branch in
		// pushPrimaryValue and is skipped, so each later element ends up one index lower than in
		// the JSONArray.
		for (Object value : jsonArray) {
			if (value instanceof JSONObject) {
				array.pushMap(copyToWritableMap((JSONObject) value));
			} else if (value instanceof JSONArray) {
				array.pushArray(copyToWritableArray((JSONArray) value));
			} else {
				array = pushPrimaryValue(array, value);
			}
		}
		return array;
	}

	/**
	 * 将基础类型放入可跟React-Native直接交互的WritableMap格式集合中
	 */
	private static WritableMap putPrimaryValue(WritableMap map, String key, Object value) {
		// The instanceof chain decides the bridge type. Short, Integer and BigInteger go in as
		// int, while Long, Float, Double and BigDecimal go in as double.
		if (value instanceof Short) {
			map.putInt(key, (Short) value);
		} else if (value instanceof Integer) {
			map.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			// A Long becomes a double, so values above 2^53 lose precision: 9007199254740993 is
			// stored as 9007199254740992.
			map.putDouble(key, (Long) value);
		} else if (value instanceof BigInteger) {
			// intValue keeps only the low 32 bits of a BigInteger. For example, 2^64 + 5 is stored
			// as 5, and 2^32 + 1 is stored as 1.
			map.putInt(key, ((BigInteger) value).intValue());
		} else if (value instanceof Float) {
			map.putDouble(key, (Float) value);
		} else if (value instanceof Double) {
			map.putDouble(key, (Double) value);
		} else if (value instanceof BigDecimal) {
			// BigDecimal is converted with doubleValue, so digits beyond double precision are
			// rounded.
			map.putDouble(key, ((BigDecimal) value).doubleValue());
		} else if (value instanceof Boolean) {
			map.putBoolean(key, (Boolean) value);
		} else if (value instanceof String) {
			map.putString(key, (String) value);
		}
		return map;
	}

	/**
	 * 将基础类型放入可跟React-Native直接交互的WritableArray格式集合中
	 */
	private static WritableArray pushPrimaryValue(WritableArray array, Object value) {
		// Same type mapping and precision limits as putPrimaryValue, applied to array elements.
		// Unmatched types, including null, push nothing.
		if (value instanceof Short) {
			array.pushInt((Short) value);
		} else if (value instanceof Integer) {
			array.pushInt((Integer) value);
		} else if (value instanceof Long) {
			array.pushDouble((Long) value);
		} else if (value instanceof BigInteger) {
			array.pushInt(((BigInteger) value).intValue());
		} else if (value instanceof Float) {
			array.pushDouble((Float) value);
		} else if (value instanceof Double) {
			array.pushDouble((Double) value);
		} else if (value instanceof BigDecimal) {
			array.pushDouble(((BigDecimal) value).doubleValue());
		} else if (value instanceof Boolean) {
			array.pushBoolean((Boolean) value);
		} else if (value instanceof String) {
			array.pushString((String) value);
		}
		return array;
	}

	/**
	 * 将Map转换为对象
	 */
	public static <T> T parseMapToObject(ReadableMap readableMap, Class<T> cls) {
		try {
			// toHashMap is called twice, once for the log line and once for parsing, so the map is
			// converted twice.
			LogUtils.d("parseMapToObject", "HashMap=" + JSON.toJSONString(readableMap.toHashMap()));
			// The map is written as JSON and then bound to cls by fastjson, which matches keys to
			// the bean's properties by name. Keys with no matching property are ignored. On any
			// failure the method returns null, so callers must check for it.
			T object = JSON.parseObject(JSON.toJSONString(readableMap.toHashMap()), cls);
			LogUtils.d("parseMapToObject", "object=" + object);
			return object;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.d("parseMapToObject", "object=null");
			return null;
		}
	}

	/**
	 * 将json字符串转换为对象
	 */
	public static <T> T parseStringToObject(String jsonString, Class<T> cls) {
		try {
			// Returns null when the text cannot be parsed into cls. Callers get no exception and
			// must check for null.
			return JSON.parseObject(jsonString, cls);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 将ReadableArray转换为对象列表
	 */
	public static <T> List<T> parseMapToList(ReadableArray array, Class<T> cls) {
		try {
			LogUtils.d("parseMapToList", "json=" + array.toArrayList().toString());
			// The same map-to-JSON-to-bean binding as parseMapToObject, applied to each element in
			// order, with cls as the element type. Any exception, including a null result reaching
			// size(), makes the method return an empty list. A failed parse therefore looks the
			// same as an empty input array.
			List<T> list = JSON.parseArray(JSON.toJSONString(array.toArrayList()), cls);
			LogUtils.d("parseMapToList", "list=" + list.size());
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.d("parseMapToList", "list=0");
			return new ArrayList<>();
		}
	}

	/**
	 * 将ReadableMap转换为值为字符串的HashMap
	 */
	public static HashMap<String, String> parseMapToStringHashMap(ReadableMap readableMap) {
		HashMap<String, String> hashMap = new HashMap<>();
		// Only the top-level entries are converted, in iterator order. Each value is stored as its
		// Java toString text.
		Iterator<Map.Entry<String, Object>> iterator = readableMap.getEntryIterator();
		while (iterator.hasNext()) {
			Map.Entry<String, Object> entry = iterator.next();
			// A value with no toString target (a null value) throws here. Nothing in this method
			// catches it.
			hashMap.put(entry.getKey(), entry.getValue().toString());
		}
		return hashMap;
	}

	/**
	 * 将Map转换为WritableMap
	 */
	public static WritableMap parseStringMapToWritableMap(Map<String, String> map) {
		WritableNativeMap writableNativeMap = new WritableNativeMap();

		// A raw iterator is used, so the casts to String below are what enforce the key and value
		// types. Every entry is written with putString, so numbers arrive in JavaScript as
		// strings.
		Iterator iterator = map.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			writableNativeMap.putString((String) entry.getKey(), (String) entry.getValue());
		}
		return writableNativeMap;
	}


	/**
	 * Copies the user ID and the SDK timestamp for each receipt. The timestamp is stored on the
	 * bean under the name receiptTimestamp. The result has one bean per receipt, in the same
	 * order.
	 */
	public static List<MessageReceiptFake> copyMessageReceiptList(List<V2TIMMessageReceipt> list) {
		List<MessageReceiptFake> arr = new ArrayList<>();
		for (V2TIMMessageReceipt item : list) {
			MessageReceiptFake fake = new MessageReceiptFake();
			fake.setUserID(item.getUserID());
			fake.setReceiptTimestamp(item.getTimestamp());
			arr.add(fake);
		}
		return arr;
	}

	/**
	 * Copies only the user ID and mute time of one member change.
	 */
	public static GroupMemberInfoChangeItemFake copyGroupMemberInfoChangeItemFake(V2TIMGroupMemberChangeInfo item) {
		GroupMemberInfoChangeItemFake fake = new GroupMemberInfoChangeItemFake();
		fake.setMuteTime(item.getMuteTime());
		fake.setUserID(item.getUserID());
		return fake;
	}

	/**
	 * Builds one change bean per SDK item, in list order, using copyGroupMemberInfoChangeItemFake.
	 */
	public static List<GroupMemberInfoChangeItemFake> copyGroupMemberInfoChangeItemFakeList(List<V2TIMGroupMemberChangeInfo> list) {
		List<GroupMemberInfoChangeItemFake> arr = new ArrayList<>();
		for (V2TIMGroupMemberChangeInfo item : list) {
			arr.add(copyGroupMemberInfoChangeItemFake(item));
		}
		return arr;
	}

	/**
	 * Copies key, value and type as they are, with no conversion of the type code.
	 */
	public static GroupInfoChangeItemFake copyGroupInfoChangeItemFake(V2TIMGroupChangeInfo item) {
		GroupInfoChangeItemFake fake = new GroupInfoChangeItemFake();
		fake.setKey(item.getKey());
		fake.setValue(item.getValue());
		fake.setType(item.getType());
		return fake;
	}

	/**
	 * Builds one change bean per SDK item, in list order, using copyGroupInfoChangeItemFake.
	 */
	public static List<GroupInfoChangeItemFake> copyGroupInfoChangeItemFakeList(List<V2TIMGroupChangeInfo> list) {
		List<GroupInfoChangeItemFake> arr = new ArrayList<>();
		for (V2TIMGroupChangeInfo item : list) {
			arr.add(copyGroupInfoChangeItemFake(item));
		}
		return arr;
	}


	/**
	 * Converts each member with BeanConvertUtils.asGroupMemberInfoFake, keeping list order.
	 */
	public static List<GroupMemberInfoFake> copyGroupMemberInfoFakeList(List<V2TIMGroupMemberInfo> list) {
		List<GroupMemberInfoFake> arr = new ArrayList<>();
		for (V2TIMGroupMemberInfo item : list) {
			arr.add(BeanConvertUtils.asGroupMemberInfoFake(item));
		}
		return arr;
	}

	/**
	 * Converts each member with BeanConvertUtils.asGroupMemberFullInfoFake, keeping list order.
	 */
	public static List<GroupMemberFullInfoFake> copyGroupMemberFullInfoFakeList(List<V2TIMGroupMemberFullInfo> list) {
		List<GroupMemberFullInfoFake> arr = new ArrayList<>();
		for (V2TIMGroupMemberFullInfo item : list) {
			arr.add(BeanConvertUtils.asGroupMemberFullInfoFake(item));
		}
		return arr;
	}

	/**
	 * Scalar fields are always copied. The operator, member list, group change list and member
	 * change list are each copied only when the SDK returns them as non-null. When one is null,
	 * the matching field on the new bean is never set.
	 */
	public static GroupTipsElemFake copyGroupTipsElemFake(V2TIMGroupTipsElem item) {
		GroupTipsElemFake fake = new GroupTipsElemFake();
		fake.setGroupID(item.getGroupID());
		fake.setMemberCount(item.getMemberCount());
		fake.setType(item.getType());
		V2TIMGroupMemberInfo opMember = item.getOpMember();
		if (opMember != null) {
			fake.setOpMember(BeanConvertUtils.asGroupMemberInfoFake(opMember));
		}
		List<V2TIMGroupMemberInfo> memberList = item.getMemberList();
		if (memberList != null) {
			fake.setMemberList(copyGroupMemberInfoFakeList(memberList));
		}
		List<V2TIMGroupChangeInfo> groupChangeInfoList = item.getGroupChangeInfoList();
		if (groupChangeInfoList != null) {
			fake.setGroupChangeInfoList(copyGroupInfoChangeItemFakeList(groupChangeInfoList));
		}

		List<V2TIMGroupMemberChangeInfo> memberChangeInfoList = item.getMemberChangeInfoList();
		if (memberChangeInfoList != null) {
			fake.setMemberChangeInfoList(copyGroupMemberInfoChangeItemFakeList(memberChangeInfoList));
		}
		return fake;
	}


	/**
	 * The SDK's getUUID is stored through setUuid. Path, name and size are copied unchanged.
	 */
	public static FileElemFake copyFileElemFake(V2TIMFileElem item) {
		FileElemFake fake = new FileElemFake();
		fake.setFileName(item.getFileName());
		fake.setPath(item.getPath());
		fake.setUuid(item.getUUID());
		fake.setFileSize(item.getFileSize());
		return fake;
	}

	/**
	 * Copies the description and coordinates unchanged; longitude and latitude are set separately,
	 * in that order.
	 */
	public static LocationElemFake copyLocationElemFake(V2TIMLocationElem item) {
		LocationElemFake fake = new LocationElemFake();
		fake.setDesc(item.getDesc());
		fake.setLongitude(item.getLongitude());
		fake.setLatitude(item.getLatitude());
		return fake;
	}

	/**
	 * Copies size, duration, local path and UUID. The bean's uuid property receives the SDK's
	 * getUUID.
	 */
	public static SoundElemFake copySoundElemFake(V2TIMSoundElem item) {
		SoundElemFake fake = new SoundElemFake();
		fake.setDataSize(item.getDataSize());
		fake.setDuration(item.getDuration());
		fake.setPath(item.getPath());
		fake.setUuid(item.getUUID());
		return fake;
	}

	/**
	 * Copies the snapshot's height, width, size and path, along with the video's path, size, UUID
	 * and duration. No download or file check happens here.
	 */
	public static VideoElemFake copyVideoElemFake(V2TIMVideoElem item) {
		VideoElemFake fake = new VideoElemFake();
		fake.setDuration(item.getDuration());
		fake.setSnapshotHeight(item.getSnapshotHeight());
		fake.setSnapshotWidth(item.getSnapshotWidth());
		fake.setSnapshotSize(item.getSnapshotSize());
		fake.setSnapshotPath(item.getSnapshotPath());
		fake.setVideoPath(item.getVideoPath());
		fake.setVideoSize(item.getVideoSize());
		fake.setVideoUUID(item.getVideoUUID());
		return fake;
	}

	public static ImageInfoFake copyImageInfoFake(V2TIMImageElem.V2TIMImage item) {
		// Copies through JSON instead of setters. fastjson writes out the V2TIMImage getters and
		// binds them to ImageInfoFake by property name. Any ImageInfoFake property whose name
		// matches no getter is left at its default.
		String json = JSON.toJSONString(item);
		return JSON.parseObject(json, ImageInfoFake.class);
	}

	public static List<ImageInfoFake> copyImageInfoFakeList(List<V2TIMImageElem.V2TIMImage> src) {
		List<ImageInfoFake> list = new ArrayList<>();
		// Indexed loop in source order. Each image goes through the JSON round trip in
		// copyImageInfoFake.
		for (int i = 0; i < src.size(); i++) {
			V2TIMImageElem.V2TIMImage item = src.get(i);
			ImageInfoFake fake = copyImageInfoFake(item);
			list.add(fake);
		}
		return list;
	}

	public static MessageFake copyMessageFake(V2TIMMessage v2TIMMessage) {
		MessageFake data = new MessageFake();
		//基本信息
		data.setFaceURL(v2TIMMessage.getFaceUrl());
		data.setFriendRemark(v2TIMMessage.getFriendRemark());
		data.setGroupID(v2TIMMessage.getGroupID());
		data.setMsgID(v2TIMMessage.getMsgID());
		data.setUserID(v2TIMMessage.getUserID());
		data.setLocalCustomData(v2TIMMessage.getLocalCustomData());
		data.setNickName(v2TIMMessage.getNickName());
		data.setNameCard(v2TIMMessage.getNameCard());
		data.setSender(v2TIMMessage.getSender());
		data.setSeq(v2TIMMessage.getSeq());
		data.setStatus(v2TIMMessage.getStatus());
		data.setIsPeerRead(v2TIMMessage.isPeerRead());
		data.setIsRead(v2TIMMessage.isRead());
		data.setIsSelf(v2TIMMessage.isSelf());
		data.setRandom(v2TIMMessage.getRandom());
		data.setTimestamp(v2TIMMessage.getTimestamp());

		List<String> groupAtUserList = v2TIMMessage.getGroupAtUserList();
		if (groupAtUserList != null) {
			// The list is turned into a String array. An empty list gives an empty array, and a
			// null list leaves the field unset.
			data.setGroupAtUserList(groupAtUserList.toArray(new String[0]));
		}

		int elemType = v2TIMMessage.getElemType();

		data.setElemType(elemType);

		// Only the element matching elemType is filled, so the bean carries at most one element
		// object. TEXT and any type not listed in the switch both fall through to the text branch.
		switch (elemType) {
			case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
				V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();
				if (customElem != null) {
					try {
						// The custom payload bytes are decoded with the platform default charset
						// and must hold a JSON object. If getData is null, or the text does not
						// parse as an object, the catch drops the whole custom element. The
						// message then keeps elemType set to custom, but customElem stays unset.
						String strData = new String(customElem.getData());
						JSONObject json = JSONObject.parseObject(strData);
						CustomElemFake customElemFake = new CustomElemFake();
						customElemFake.setData(json);
						customElemFake.setDesc(customElem.getDescription());
						byte[] extension = customElem.getExtension();
						// The extension is set only when it has at least one byte. A null or
						// zero-length extension leaves the field unset rather than empty.
						if (extension != null && extension.length > 0) {
							customElemFake.setExtension(new String(extension));
						}
						data.setCustomElem(customElemFake);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case V2TIMMessage.V2TIM_ELEM_TYPE_FACE:
				V2TIMFaceElem faceElem = v2TIMMessage.getFaceElem();
				if (faceElem != null) {
					FaceElemFake faceElemFake = new FaceElemFake();
					faceElemFake.setData(faceElem.getData());
					faceElemFake.setIndex(faceElem.getIndex());
					data.setFaceElem(faceElemFake);
				}
				break;
			case V2TIMMessage.V2TIM_ELEM_TYPE_FILE:
				V2TIMFileElem fileElem = v2TIMMessage.getFileElem();
				if (fileElem != null) {
					data.setFileElem(copyFileElemFake(fileElem));
				}
				break;
			case V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS:
				V2TIMGroupTipsElem groupTipsElem = v2TIMMessage.getGroupTipsElem();
				if (groupTipsElem != null) {
					data.setGroupTipsElem(copyGroupTipsElemFake(groupTipsElem));
				}
				break;
			case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
				V2TIMImageElem imageElem = v2TIMMessage.getImageElem();
				if (imageElem != null) {
					ImageElemFake imageElemFake = new ImageElemFake();
					imageElemFake.setPath(imageElem.getPath());
					// Each image variant in the SDK's list becomes an ImageInfoFake through
					// copyImageInfoFakeList, in the same order.
					imageElemFake.setImageList(copyImageInfoFakeList(imageElem.getImageList()));

					data.setImageElem(imageElemFake);
				}
				break;
			case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
				V2TIMSoundElem soundElem = v2TIMMessage.getSoundElem();
				if (soundElem != null) {
					data.setSoundElem(copySoundElemFake(soundElem));
				}
				break;
			case V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION:
				V2TIMLocationElem locationElem = v2TIMMessage.getLocationElem();
				if (locationElem != null) {
					data.setLocationElem(copyLocationElemFake(locationElem));
				}
				break;
			case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
				V2TIMVideoElem videoElem = v2TIMMessage.getVideoElem();
				if (videoElem != null) {
					data.setVideoElem(copyVideoElemFake(videoElem));
				}
				break;
			case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
			default:
				TextElemFake textElemFake = new TextElemFake();
				V2TIMTextElem textElem = v2TIMMessage.getTextElem();
				// Even when the SDK has no text element, such as a message of an unlisted type,
				// the bean gets a text element with an empty string, never a null text element.
				textElemFake.setText(textElem != null ? textElem.getText() : "");
				data.setTextElem(textElemFake);
				break;
		}
		return data;
	}

	public static List<MessageFake> copyMessageFakeList(List<V2TIMMessage> src) {
		List<MessageFake> list = new ArrayList<>();
		// Each message is converted by copyMessageFake, so the element rules above apply to every
		// item. Output order matches input order.
		for (V2TIMMessage item : src) {
			MessageFake fake = copyMessageFake(item);
			list.add(fake);
		}
		return list;
	}

	public static ConversationAtInfoFake copyConversationAtInfoFake(V2TIMGroupAtInfo item) {
		ConversationAtInfoFake fake = new ConversationAtInfoFake();
		// Copies only the mention type and the sequence number.
		fake.setAtType(item.getAtType());
		fake.setSeq(item.getSeq());
		return fake;
	}

	public static List<ConversationAtInfoFake> copyConversationAtInfoFakeList(List<V2TIMGroupAtInfo> src) {
		List<ConversationAtInfoFake> list = new ArrayList<>();
		// Builds one at-info bean per SDK entry, in list order.
		for (V2TIMGroupAtInfo item : src) {
			ConversationAtInfoFake fake = copyConversationAtInfoFake(item);
			list.add(fake);
		}
		return list;
	}

	public static ConversationFake copyConversation(V2TIMConversation item) {
		ConversationFake fake = new ConversationFake();
		fake.setUserID(item.getUserID());
		fake.setFaceUrl(item.getFaceUrl());
		fake.setConversationID(item.getConversationID());
		fake.setUnreadCount(item.getUnreadCount());
		fake.setType(item.getType());
		fake.setGroupID(item.getGroupID());
		V2TIMMessage lastMessage = item.getLastMessage();
		if (lastMessage != null) {
			// The last message goes through copyMessageFake, so a conversation preview follows the
			// same element-type dispatch as a full message. When there is no last message, the
			// field stays unset.
			fake.setLastMessage(copyMessageFake(lastMessage));
		}
		fake.setGroupType(item.getGroupType());
		fake.setDraftText(item.getDraftText());
		fake.setDraftTimestamp(item.getDraftTimestamp());
		fake.setShowName(item.getShowName());
		List<V2TIMGroupAtInfo> groupAtInfoList = item.getGroupAtInfoList();
		if (groupAtInfoList != null) {
			// The mention list is copied only when non-null. A null list leaves the bean's list
			// unset rather than empty.
			fake.setGroupAtInfolist(copyConversationAtInfoFakeList(groupAtInfoList));
		}
		fake.setRecvOpt(item.getRecvOpt());
		return fake;
	}

	public static List<ConversationFake> copyConversationList(List<V2TIMConversation> src) {
		List<ConversationFake> list = new ArrayList<>();
		for (V2TIMConversation item : src) {
			ConversationFake fake = copyConversation(item);
			list.add(fake);
		}
		return list;
	}

	public static ConversationResultFake copyConversationResult(V2TIMConversationResult src) {
		ConversationResultFake data = new ConversationResultFake();
		// The paging flag and the next sequence are copied as they are, so the caller can pass
		// nextSeq back to fetch the following page.
		data.setIsFinished(src.isFinished());
		data.setNextSeq(src.getNextSeq());
		// copyConversationList iterates the SDK list directly, so the SDK must return a non-null
		// conversation list here.
		data.setList(copyConversationList(src.getConversationList()));
		return data;
	}

	public static UserFullInfoFake copyUserFullInfo(V2TIMUserFullInfo item) {
		UserFullInfoFake fake = new UserFullInfoFake();
		fake.setAllowType(item.getAllowType());
		fake.setGender(item.getGender());
		fake.setLevel(item.getLevel());
		fake.setRole(item.getRole());
		fake.setUserID(item.getUserID());
		fake.setNickName(item.getNickName());
		// The SDK's getFaceUrl feeds setFaceURL. Allow type, gender, level, role, ID, nickname and
		// signature are copied unchanged.
		fake.setFaceURL(item.getFaceUrl());
		fake.setSelfSignature(item.getSelfSignature());
		return fake;
	}

	public static V2TIMUserFullInfo copyV2TIMUserFullInfo(UserFullInfoFake fake, V2TIMUserFullInfo dst) {
		// Writes onto the caller's dst and returns that same instance. Only allow type, gender,
		// level, role, nickname and face URL are written, so every other property of dst keeps its
		// existing value.
		dst.setAllowType(fake.getAllowType());
		dst.setGender(fake.getGender());
		dst.setLevel(fake.getLevel());
		dst.setRole(fake.getRole());
		dst.setNickname(fake.getNickName());
		dst.setFaceUrl(fake.getFaceURL());
		return dst;
	}

	public static List<UserFullInfoFake> copyUserFullInfoList(List<V2TIMUserFullInfo> src) {
		List<UserFullInfoFake> list = new ArrayList<>();
		// Converts each profile with copyUserFullInfo, keeping list order.
		for (V2TIMUserFullInfo item : src) {
			UserFullInfoFake fake = copyUserFullInfo(item);
			list.add(fake);
		}
		return list;
	}

	public static List<GroupInfoFake> copyGroupInfoList(List<V2TIMGroupInfo> src) {
		List<GroupInfoFake> list = new ArrayList<>();
		for (V2TIMGroupInfo item : src) {
			// Converts each group with BeanConvertUtils.asGroupInfoFake, keeping list order.
			GroupInfoFake fake = BeanConvertUtils.asGroupInfoFake(item);
			list.add(fake);
		}
		return list;
	}


	public static V2TIMOfflinePushInfo copyV2TIMOfflinePushInfo(MessageOfflinePushInfoFake src) {
		V2TIMOfflinePushInfo offlinePushInfo = new V2TIMOfflinePushInfo();
		offlinePushInfo.setTitle(src.getTitle());
		offlinePushInfo.setDesc(src.getDesc());
		offlinePushInfo.disablePush(src.isDisablePush());
		// The OPPO channel ID comes from the static OPPOPushImpl.ChannelID, so every push built
		// here uses the same channel whatever the message.
		offlinePushInfo.setAndroidOPPOChannelID(OPPOPushImpl.ChannelID);

		String extStr = src.getExt();
		// TextUtils.isEmpty treats null and "" the same, so ext is attached only when it has text.
		// The bytes use the platform default charset.
		if (!TextUtils.isEmpty(extStr)) {
			LogUtils.d("copyOfflinePushInfo", "ext=" + extStr);
			byte[] ext = extStr.getBytes();
			offlinePushInfo.setExt(ext);
		}
		return offlinePushInfo;
	}
}
