/*
 * Parses plain timestamped lyric text into a LyricDocument of format 0. A line carrying several
 * time tags is expanded into one LyricLine per tag, all sharing the text. The lines are sorted by
 * parsed time and each one ends where the next begins; the last gets a 9999 ms span.
 * createSentence splits each text into words (runs of letters, or single other chars) and gives
 * each character an equal share of the sentence duration.
 */
package cn.zenrevik.show.mod.lyric;

import android.text.TextUtils;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.utils.EncodingUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LrcParser
  implements LyricDecoder
{
  private List<String> parseTimeTags(String tags)
  {
    Matcher matcher = Pattern.compile("").matcher(tags);
    List<String> result = new ArrayList<>();
    while (matcher.find()) {
      result.add(matcher.group());
    }
    return result;
  }
  
  private LyricSentence createSentence(int index, LyricDecoder.LyricLine line)
  {
    String text = line.text.trim();
    // Blank text becomes a single space so that chars.length is at least 1 and the per-character
    // division below cannot divide by zero.
    if (TextUtils.isEmpty(text)) {
      text = " ";
    }
    LyricSentence sentence = new LyricSentence();
    sentence.setIndex(index);
    sentence.setText(text);
    long start = parseTimestamp(line.time);
    long end;
    if ("".equals(line.endTime)) {
      end = 9999L + start;
    } else {
      end = parseTimestamp(line.endTime);
    }
    sentence.setStartTime(Long.valueOf(start));
    sentence.setDuration((int)(end - start));
    char[] chars = text.toCharArray();
    // Word start times are relative to the sentence start and begin at 0.
    long wordStart = 0L;
    // For example, 3000 ms over 10 chars gives 300 ms each. The remainder of the integer division
    // is dropped, so the word durations can add up to less than the sentence.
    int charDuration = sentence.getDuration() / chars.length;
    List<LyricWord> words = new ArrayList<>();
    int next;
    for (int i = 0; i < chars.length; i = next)
    {
      LyricWord word = new LyricWord();
      // The index is the position of the word's first character in the text.
      word.setIndex(i);
      StringBuffer buffer = new StringBuffer();
      buffer.append(chars[i]);
      // consecutive letters form one word
      while (true)
      {
        next = i + 1;
        // Grouping stops at the end of the text, at a char StringUtils.isLetter rejects, or at a
        // space. Such a char starts its own word on the next pass.
        if ((next >= chars.length) || (!StringUtils.isLetter(chars[next])) || (Character.isSpace(chars[next]))) {
          break;
        }
        buffer.append(chars[next]);
        i = next;
      }
      // Duration scales with the word's char count. A 4-letter word at 300 ms per char lasts 1200
      // ms, and the next word starts 1200 ms later.
      int length = buffer.toString().toCharArray().length;
      word.setText(buffer.toString());
      word.setStartTime(Long.valueOf(wordStart));
      word.setDuration(length * charDuration);
      wordStart += (long)word.getDuration();
      words.add(word);
    }
    sentence.setWords(words);
    return sentence;
  }
  
  private String getTag(String content, String tag)
  {
    Matcher matcher = Pattern.compile("" + tag + "").matcher(content);
    if (matcher.find()) {
      return matcher.group(1);
    }
    return null;
  }
  
  private long parseTimestamp(String time)
  {
    String value = time.replace("", "").replace("", "");
    int minutes = 0;
    int seconds = 0;
    int millis = 0;
    int minuteEnd = value.indexOf("");
    if (minuteEnd != -1)
    {
      try
      {
        minutes = Integer.parseInt(value.substring(0, minuteEnd));
        int secondEnd = value.indexOf("");
        if (secondEnd == -1)
        {
          seconds = Integer.parseInt(value.substring(minuteEnd + 1));
        }
        else
        {
          millis = Integer.parseInt(value.substring(secondEnd + 1));
          seconds = Integer.parseInt(value.substring(minuteEnd + 1, secondEnd));
        }
      }
      catch (NumberFormatException e)
      {
        seconds = 0;
      }
    }
    return (minutes * 60 + seconds) * 1000 + millis;
  }
  
  @Override
  public LyricDecoder.LyricInfo parseInfo(byte[] data)
  {
    String content = EncodingUtils.decode(data, "");
    String title = getTag(content, "");
    String artist = getTag(content, "");
    String album = getTag(content, "");
    String author = getTag(content, "");
    // The header tags are read the same way as in KrcParser. scaleCode is not used by this class's
    // parseLyric.
    String offset = getTag(content, "");
    String scaleCode = getTag(content, "");
    LyricDecoder.LyricInfo info = new LyricDecoder.LyricInfo();
    info.title = title;
    info.artist = artist;
    info.album = album;
    info.author = author;
    info.offset = offset;
    info.scaleCode = scaleCode;
    return info;
  }
  
  @Override
  public LyricDocument parseLyric(LyricDecoder.LyricInfo info, byte[] data)
  {
    String content = EncodingUtils.decode(data, "");
    LyricDocument document = new LyricDocument();
    String source = content + "";
    Matcher matcher = Pattern.compile("").matcher(source);
    List<LyricDecoder.LyricLine> lines = new ArrayList<>();
    while (matcher.find())
    {
      String timeTags = matcher.group(1);
      String text = matcher.group(3);
      String endTime = matcher.group(4);
      // A line with three time tags yields three LyricLines with the same text, one per
      // occurrence.
      for (String time : parseTimeTags(timeTags))
      {
        LyricDecoder.LyricLine line = new LyricDecoder.LyricLine();
        line.time = time;
        line.text = text;
        line.endTime = endTime;
        lines.add(line);
      }
    }
    Collections.sort(lines, new Comparator<LyricDecoder.LyricLine>()
    {
      @Override
      public int compare(LyricDecoder.LyricLine line1, LyricDecoder.LyricLine line2)
      {
        // Lines are ordered by milliseconds, so expanded repeats interleave in playback order. The
        // long difference is cast to int for the comparison result.
        return (int)(parseTimestamp(line1.time) - parseTimestamp(line2.time));
      }
    });
    List<LyricSentence> sentences = new ArrayList<>();
    int i = 0;
    while (i < lines.size())
    {
      LyricDecoder.LyricLine line = lines.get(i);
      if (i < lines.size() - 1) {
        // Any end time from the match is overwritten. Each line ends at the next line's start, and
        // the last line gets the value createSentence tests for, so it falls back to start plus
        // 9999.
        line.endTime = lines.get(i + 1).time;
      } else {
        line.endTime = "";
      }
      // The sentence index is the position after sorting, not the order in the source text.
      sentences.add(createSentence(i, line));
      i += 1;
    }
    int size = sentences.size();
    int duration;
    if (size > 0)
    {
      LyricSentence last = sentences.get(size - 1);
      duration = (int)(last.getStartTime() + last.getDuration());
    }
    else
    {
      duration = 0;
    }
    document.setFormat(0);
    document.setSentences(sentences);
    document.setDuration(duration);
    return document;
  }
}
