package com.ixrevo.user.admin;

import com.ixrevo.util.ArrayUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IxreVo 관리자를 표현하는 클래스.
 * 
 * admin은 immutable하다.
 * 
 *
 */
public class Admin implements Serializable {
	private String id;
	private String name;
	private boolean authorizationEnabled;
	private String organizations[];
	private String groups[];
	private String roles[];
	private String indirectRoles[];
	private int allRolesCount;
	private List<String> privileges;

	public Admin(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	protected void setName(String name) {
		this.name = name;
	}

	/**
	 * 배속된 기관 목록을 리턴한다.
	 */
	public String[] getOrganizations() {
		// Returns the stored array itself, so changes made by a caller show up in this object.
		return organizations;
	}

	protected void setOrganizations(String[] organizations) {
		this.organizations = organizations;
	}

	public boolean containsOrganization(String organizationId) {
		// A find result of zero or more means the id is present.
		if (ArrayUtil.find(organizations, organizationId) >= 0) {
			return true;
		}

		return false;
	}

	/**
	 * 속한 그룹 목록을 리턴한다.
	 */
	public String[] getGroups() {
		return groups;
	}

	protected void setGroups(String[] groups) {
		this.groups = groups;
	}

	public boolean containsGroup(String groupId) {
		if (ArrayUtil.find(groups, groupId) >= 0) {
			return true;
		}

		return false;
	}

	public String[] getRoles() {
		return roles;
	}

	/**
	 * 직접 부여된 관리자 role id의 배열을 설정한다.
	 */
	protected void setRoles(String[] roles) {
		this.roles = roles;
	}

	public boolean containsRole(String roleId) {
		if (ArrayUtil.find(roles, roleId) >= 0) {
			return true;
		}

		return false;
	}

	/**
	 * 관리자가 가진 전체 권한을 반환한다.
	 * 직접 부여나 간접 부여한 권한을 포함한다.
	 */
	public List<String> getPrivileges() {
		return privileges;
	}

	protected void setPrivileges(List<String> privileges) {
		this.privileges = privileges;
	}

	/**
	 * 간접적으로 속한 조직과 그룹 소속에 따라 권한을 부여받는
	 * 관리자 롤 리스트를 반환한다.
	 */
	public String[] getIndirectRoles() {
		return indirectRoles;
	}

	public boolean containsIndirectRole(String roleId) {
		if (ArrayUtil.find(indirectRoles, roleId) >= 0) {
			return true;
		}

		return false;
	}

	protected void setIndirectRoles(String[] roles) {
		this.indirectRoles = roles;
	}

	public int getAllRolesCount() {
		return allRolesCount;
	}

	/**
	 * 계산을 하지않은 데이터(in-query의 대상)로 부터
	 * 보직자 role + 간접보직자 role의 전체 role 갯수를 구해낸다.
	 */
	protected void setAllRolesCount() {
		// Map keys act as a set, so a role that is both direct and indirect counts once. For
		// example, roles {a,b} with indirect {b,c} gives 3. Both arrays must be set first, because
		// a null array throws NullPointerException.
		Map<String,String> allRoles = new HashMap<String,String>();

		for (int i=0; i<roles.length; i++) {
			allRoles.put(roles[i], null);
		}

		for (int i=0; i<indirectRoles.length; i++) {
			allRoles.put(indirectRoles[i], null);
		}

		allRolesCount = allRoles.size();
	}

	/**
	 * 관리자의 authenabled 값이 "1"인지 나타낸다.
	 */
	public boolean isAuthorizationEnabled() {
		// This is true only when the authenabled column equals "1".
		return authorizationEnabled;
	}

	protected void setAuthorizationEnabled(boolean valid) {
		this.authorizationEnabled = valid;
	}
}
