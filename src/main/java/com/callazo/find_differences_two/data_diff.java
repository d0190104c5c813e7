package com.callazo.find_differences_two;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The spots of every level, read from assets/diff.txt: one line a level, holding x, y and radius
 * of each of its ten spots in the picture's own coordinates (WIDTH x HEIGHT, y down).
 */
public class data_diff {
    public static final int WIDTH = 400;
    public static final int HEIGHT = 300;
    public static final int SPOTS = 10;
    private int[][] spots;

    public void load(Context context) {
        List<int[]> levels = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open("diff.txt")))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] values = line.trim().split("\\s+");
                int[] level = new int[3 * SPOTS];
                for (int i = 0; i < level.length; i++) level[i] = Integer.parseInt(values[i]);
                levels.add(level);
            }
        } catch (IOException e) {
            throw new RuntimeException("diff.txt", e);
        }
        spots = levels.toArray(new int[0][]);
    }

    public int levels() {
        return spots.length;
    }

    public int get_x(int level, int n) {
        return spots[level][3 * n];
    }

    public int get_y(int level, int n) {
        return spots[level][3 * n + 1];
    }

    public int get_r(int level, int n) {
        return spots[level][3 * n + 2];
    }

    // The spot of the level whose circle holds the point (x, y), or -1.
    public int find(int level, int x, int y) {
        for (int n = 0; n < SPOTS; n++) {
            int dx = x - get_x(level, n);
            int dy = y - get_y(level, n);
            if (dx * dx + dy * dy <= get_r(level, n) * get_r(level, n)) return n;
        }
        return -1;
    }
}
