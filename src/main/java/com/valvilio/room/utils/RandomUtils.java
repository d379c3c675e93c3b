/*
 * Chooses up to five items from a list at random.
 */
package com.valvilio.room.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class RandomUtils {
    public static <T> List<T> pickRandomItems(List<T> list, Random random) {
        if (list == null || list.size() == 0) {
            return null;
        }
        if (list.size() <= 5) {
            // Lists of five or fewer come back as the same instance, not a copy; null or empty
            // input returns null.
            return list;
        }
        List<T> reminder = new ArrayList();
        List<T> items = new ArrayList();
        reminder.addAll(list);
        for (int i = 0; i < 5; i++) {
            // Reseeding from a fresh UUID's hash on each pick discards the caller's Random state,
            // so a seeded Random does not make the choice repeatable; removing each pick means an
            // 8-item list draws from 8, 7, 6, 5, then 4 items.
            random.setSeed((long) UUID.randomUUID().toString().hashCode());
            int index = random.nextInt(reminder.size());
            items.add(reminder.get(index));
            reminder.remove(index);
        }
        return items;
    }
}
