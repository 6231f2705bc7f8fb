-- Seed data of the backend stand-in: what several areas read and write (friends, messages, privacy, forum
-- replies, announcements, releases).
-- arkadas.durum: 'davet' = kimden invited kime, 'arkadas' = friends (one row a pair), 'engel' = kimden blocked kime
CREATE TABLE arkadas(kimden VARCHAR, kime VARCHAR, durum VARCHAR, tarih VARCHAR, PRIMARY KEY(kimden, kime));
CREATE TABLE mesaj(idno INT AUTO_INCREMENT PRIMARY KEY, kimden VARCHAR, kime VARCHAR, konu VARCHAR, metin VARCHAR,
  tarih VARCHAR, okundu INT DEFAULT 0, okutarih VARCHAR, gonderensildi INT DEFAULT 0, alansildi INT DEFAULT 0);
-- EVET = closed to others
CREATE TABLE izin(uyeno VARCHAR PRIMARY KEY, mesajengel VARCHAR DEFAULT 'HAYIR', arkadasengel VARCHAR DEFAULT 'HAYIR',
  telefonengel VARCHAR DEFAULT 'HAYIR', epostaengel VARCHAR DEFAULT 'HAYIR');
CREATE TABLE forumkonu(fid INT PRIMARY KEY, alan VARCHAR, konu VARCHAR, yazanno VARCHAR);
CREATE TABLE forumcevap(cevapno INT AUTO_INCREMENT PRIMARY KEY, fid INT, yazanno VARCHAR, metin VARCHAR, zaman VARCHAR);
-- a reply that uyeno has not seen yet (what the notifications count)
CREATE TABLE forumbildirim(uyeno VARCHAR, cevapno INT, PRIMARY KEY(uyeno, cevapno));
CREATE TABLE duyuru(duyuruno INT AUTO_INCREMENT PRIMARY KEY, uyeno VARCHAR, metin VARCHAR, tarih VARCHAR, okundu INT DEFAULT 0);
CREATE TABLE surum(versionno VARCHAR, version VARCHAR, dosyaismi VARCHAR, tarih VARCHAR);
INSERT INTO arkadas VALUES ('1001', '1002', 'arkadas', '2026.10.01'), ('1003', '1001', 'davet', '2026.12.10');
INSERT INTO mesaj(kimden, kime, konu, metin, tarih, okundu, okutarih) VALUES
 ('1001', '1002', 'Dosya', 'Duruşma saat kaçta', '2026.12.09 10:00', 1, '2026.12.09 11:00'),
 ('1002', '1001', 'Dosya', 'Saat on dörtte', '2026.12.09 12:00', 0, NULL);
INSERT INTO forumkonu VALUES (1, 'Ceza Hukuku', 'Tutukluluk süresi', '1001');
INSERT INTO forumcevap(fid, yazanno, metin, zaman) VALUES (1, '1002', 'Yargıtay kararına bakınız', '2026.12.11 09:00');
INSERT INTO forumbildirim VALUES ('1001', 1);
INSERT INTO duyuru(uyeno, metin, tarih) VALUES ('1001', 'Site bakımı cumartesi yapılacaktır', '2026.12.12');
INSERT INTO surum VALUES ('1.1', 'AdaletDost 1.1', 'adaletdost11.apk', '2026.12.01');
