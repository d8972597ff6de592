package com.melritra.hiveboot.common.utils;

import com.melritra.hiveboot.vo.basic.AuthVO;
import com.melritra.hiveboot.vo.basic.DepartmentVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Builds trees from flat lists: each entry whose pid equals the parent id becomes a child, and its
 * own children are set on its list.
 */
public class HiveAPIUtil {

    /**
     * @return the menu entries under pid, each with its sub-menus set
     */
    public static List<AuthVO> iterateMenus(List<AuthVO> vos, Integer pid) {
        // A null pid returns an empty list, so build from a concrete root id. Every entry is
        // scanned once per node, so n entries cost about n×n checks.
        List<AuthVO> children = new ArrayList<>();
        for (AuthVO vo : vos) {
            // An entry that is its own parent is skipped to stop endless recursion. Longer cycles
            // such as A→B→A must not be present in the input.
            if (pid != null && Objects.equals(pid, vo.getPid()) && !Objects.equals(vo.getId(), pid)) {
                // The children are set on the input objects themselves, so the passed list is
                // changed.
                vo.setList(iterateMenus(vos, vo.getId()));
                children.add(vo);
            }
        }
        return children;
    }

    /**
     * @return the permissions under pid, each with its sub-permissions set
     */
    public static List<AuthVO> iterateAuths(List<AuthVO> vos, Integer pid) {
        List<AuthVO> children = new ArrayList<>();
        for (AuthVO vo : vos) {
            // Same rules as iterateMenus: no cycles, and the input entries are modified.
            if (pid != null && Objects.equals(pid, vo.getPid()) && !Objects.equals(vo.getId(), pid)) {
                vo.setList(iterateAuths(vos, vo.getId()));
                children.add(vo);
            }
        }
        return children;
    }

    /**
     * @return the departments under pid, each with its sub-departments set
     */
    public static List<DepartmentVO> iterateDepartment(List<DepartmentVO> vos, Integer pid) {
        List<DepartmentVO> children = new ArrayList<>();
        for (DepartmentVO vo : vos) {
            // Same rules as iterateMenus: no cycles, and the input entries are modified.
            if (pid != null && Objects.equals(pid, vo.getPid()) && !Objects.equals(vo.getId(), pid)) {
                vo.setList(iterateDepartment(vos, vo.getId()));
                children.add(vo);
            }
        }
        return children;
    }
}
