-- Seed data of the backend stand-in for people, friends and messages (issue 3, members 1301-1399): a member
-- who keeps phone and e-mail closed to others, invited by 1002 and 1003, with a read message to 1001.
INSERT INTO uye VALUES
 ('1301', 'avukat13', 'Selin', 'Aras', 'Avukat', '05361234567', 'Çankaya Ankara', 'selin@ornek.example', '1985.6.9', '601', 'Ankara', '6', 'Ankara', '1301.jpg', '2026.12.05 14:00', '0');
INSERT INTO izin VALUES ('1301', 'HAYIR', 'HAYIR', 'EVET', 'EVET');
INSERT INTO arkadas VALUES ('1002', '1301', 'davet', '2026.12.06'), ('1003', '1301', 'davet', '2026.12.07');
INSERT INTO mesaj(kimden, kime, konu, metin, tarih, okundu, okutarih) VALUES
 ('1301', '1001', 'Dava', 'Dilekçe hazır', '2026.12.08 09:00', 1, '2026.12.08 10:00');
