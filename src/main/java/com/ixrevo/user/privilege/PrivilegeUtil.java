package com.ixrevo.user.privilege;

import com.ixrevo.MapList;
import com.ixrevo.Row;
import com.ixrevo.util.Checker;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限处理
 *
 */
public class PrivilegeUtil
{
	/**
	 * 返回权限唯一id表示
	 * @param domain 所属domain
	 * @param type 权限类别,参见PrivilegeType
	 * @param resourceId 资源id,如单元代码或枚举id
	 * @param id 权限项明细id
	 * @return 由逗号连接的权限标识
	 */
	public static String getPrivilegeString(String domain,String type,String resourceId,String id)
	{
		StringBuffer result = new StringBuffer(domain);
		result.append(",").append(type).append(",").append(resourceId).append(",").append(id);
		return result.toString();
	}
	
	/**
	 * 根据权限明细数据返回权限标识列表
	 * @param list 权限明细数据
	 * @return 权限标识列表,无数据时为空列表
	 */
	public static List<String> getPrivileges(MapList list)
	{
		List<String> privileges = new ArrayList<String>();
		if(Checker.isEmpty(list))
		{
			return privileges;
		}
		for (int i = 0; i < list.size(); i++)
		{
			Row row = list.getRow(i);
			String domain = row.get("domain");
			String unitId = row.get("rid");
			String type=row.get("type");
			String id = row.get("pid");

			privileges.add(getPrivilegeString(domain, type, unitId, id));
		}
		return privileges;
	}
}
